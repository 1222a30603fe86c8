/*
 * Builds the physics objects of a level from one JSON table, read when the instance is made.
 * loadLevel picks the javelin count by episode and level and picks a layout. For each object in
 * the layout, it merges the defaults of the object's kind with the object's own fields before
 * GameObject.create builds it in the given Box2D world. toJava turns the parsed JSON into plain
 * maps, lists, booleans, floats and strings for that merge.
 */
package com.quavilor.javelinhunt.level2;

import com.quavilor.javelinhunt.objects.GameObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The levels of data/levels.json: level n of an episode uses layout (n - 1) % layouts and the
 * episode's javelin count for n. Each object of a layout is its kind's map with its own values
 * laid over it.
 */
public class LevelTable
{
    public List<GameObject> levelEntities = new ArrayList<GameObject>();
    public int javelinCount = 0;
    /**
     * Parsed once per LevelTable, so a missing file or bad JSON fails at construction.
     */
    private JsonValue table = new JsonReader().parse(Gdx.files.internal("data/levels.json"));

    /**
     * Replaces levelEntities with the objects of level (1 to 60) of episode world (1 or 2), built
     * in box2dWorld.
     */
    public void loadLevel(int world, int level, World box2dWorld)
    {
        // Cleared first, so objects of an earlier level never stay in the list; they are not
        // destroyed here.
        levelEntities.clear();
        // Example: world 2, level 3 reads javelins[1][2].
        javelinCount = table.get("javelins").get(world - 1).getInt(level - 1);
        JsonValue layouts = table.get("layouts");
        // Layouts repeat: with 20 layouts, level 23 uses layout 2, the same as level 3.
        for (JsonValue object = layouts.get((level - 1) % layouts.size).child; object != null; object = object.next)
        {
            // toJava returns a new map each time, so the merge never changes the kind's defaults.
            Map<String, Object> params = (Map<String, Object>) toJava(table.get("kinds").get(object.getString("objectType")));
            // Put last, so an object's own values win over its kind's.
            params.putAll((Map<String, Object>) toJava(object));
            levelEntities.add(GameObject.create(params, box2dWorld));
        }
    }

    /**
     * Objects become maps and arrays lists, as GameObject.load reads them.
     */
    private static Object toJava(JsonValue value)
    {
        if (value.isObject())
        {
            Map<String, Object> map = new HashMap<String, Object>();
            for (JsonValue child = value.child; child != null; child = child.next)
                map.put(child.name, toJava(child));
            return map;
        }
        if (value.isArray())
        {
            List<Object> list = new ArrayList<Object>();
            for (JsonValue child = value.child; child != null; child = child.next)
                list.add(toJava(child));
            return list;
        }
        if (value.isBoolean())
            return value.asBoolean();
        // Every number becomes a Float, so integers above 2^24 lose precision; readers convert
        // them through ValueUtil.
        return value.isNumber() ? (Object) value.asFloat() : value.asString();
    }
}
