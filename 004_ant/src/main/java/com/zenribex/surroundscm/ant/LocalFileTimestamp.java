package com.zenribex.surroundscm.ant;

import org.apache.tools.ant.types.EnumeratedAttribute;

/**
 *  The timestamp a fetched local file gets: the current time, its last modification or its check in.<br>
 */
public class LocalFileTimestamp extends EnumeratedAttribute
{
    public String[] getValues()
    {
        return new String[] { "current", "modify", "checkin" };
    }
}
