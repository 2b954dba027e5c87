package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the installer builder's action registry: the builder name and icon of each action class. */
public class ZeroGbd
{
    public static final Map<Class, String[]> registered = new LinkedHashMap<Class, String[]>();

    public static void a(Class actionClass, String builderName, String iconPath)
    {
        registered.put(actionClass, new String[] { builderName, iconPath });
    }
}
