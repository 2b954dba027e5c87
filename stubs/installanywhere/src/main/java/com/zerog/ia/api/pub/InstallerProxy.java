package com.zerog.ia.api.pub;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the installer builder's proxy: holds the installer variables an action sets. */
public class InstallerProxy
{
    private final Map<String, Object> variables = new LinkedHashMap<String, Object>();

    public void setVariable(String name, Object value)
    {
        variables.put(name, value);
    }

    public Map<String, Object> getVariables()
    {
        return variables;
    }
}
