/*
 * Two connection kinds, each carrying a fixed int code: 0 and 1.
 */
package com.quavilor.javelinhunt;

public enum ConnectionKind 
{
    NETWORK_CONNECTION(0), 
    ADS(1);
 
    public int value;
 
    ConnectionKind(int value) 
    {
        this.value = value;
    }
}
