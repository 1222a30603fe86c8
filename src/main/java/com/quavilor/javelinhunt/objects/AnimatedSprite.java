/*
 * Holds an array of atlas regions looked up by one name and an index. While playing, it shows the
 * region that matches the time played so far. advance must be called each frame with the frame's
 * seconds. play starts it; reset stops it and rewinds to the first frame.
 */
package com.quavilor.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A Sprite that steps through the indexed atlas frames 0 to frameCount-1 of one name while
 * playing. The frame duration is in milliseconds; a non-looping animation holds its last frame.
 */
public class AnimatedSprite extends Sprite
{
    private TextureRegion[] frames;
    private int frameDuration = 100;
    private boolean looping = true;
    private float time = 0.0f;
    public boolean playing = false;

    public AnimatedSprite(TextureAtlas atlas, String name, int frameCount)
    {
        // Starts on frame 0, so the sprite has a region before the first advance.
        super(atlas.findRegion(name, 0));
        frames = new TextureRegion[frameCount];
        for (int i = 0; i < frameCount; i++)
            frames[i] = atlas.findRegion(name, i);
    }

    public void setFrameDuration(int frameDuration)
    {
        this.frameDuration = frameDuration;
    }

    public void setLooping(boolean looping)
    {
        this.looping = looping;
    }

    public void play()
    {
        // Time is kept, so play resumes from the elapsed time unless reset ran first.
        playing = true;
    }

    /**
     * Stops and shows the first frame again.
     */
    public void reset()
    {
        playing = false;
        time = 0.0f;
        setRegion(frames[0]);
    }

    public void advance(float deltaTime)
    {
        if (!playing)
            return;
        // Seconds become milliseconds to match frameDuration.
        time += deltaTime * 1000;
        int frame = (int)(time / frameDuration);
        // Example: 100 ms frames, 4 frames and 550 ms played give frame 5; looping shows 5 % 4 =
        // 1, and non-looping shows frame 3, the last.
        setRegion(frames[looping ? frame % frames.length : Math.min(frame, frames.length - 1)]);
    }
}
