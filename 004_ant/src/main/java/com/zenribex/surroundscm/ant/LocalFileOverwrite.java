package com.zenribex.surroundscm.ant;

import org.apache.tools.ant.types.EnumeratedAttribute;

/**
 *  What a fetch does with an existing writable local file: replace it or skip it.<br>
 */
public class LocalFileOverwrite extends EnumeratedAttribute
{
    public String[] getValues()
    {
        return new String[] { "replace", "skip" };
    }
}
