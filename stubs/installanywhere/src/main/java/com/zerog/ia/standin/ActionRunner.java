/*
 * Builds the named action through its no-argument constructor, turns each name=value argument into
 * a one-String setter call (url=x calls setUrl("x")), prints any registered builder name and icon,
 * then runs install or installSelf and prints the result.
 */
package com.zerog.ia.standin;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.io.PrintStream;
import java.util.Map;

import unnamed.ZeroGbd;

/**
 * Stand-in for the installer's part (the installer builder is not served): loads an action by class name,
 * sets the properties given as name=value, runs it as the installer would and prints what came back.
 * Usage: ActionRunner <action class> [property=value ...]
 */
public class ActionRunner
{
    public static void main(String[] args) throws Exception
    {
        run(args, System.out);
    }

    public static void run(String[] args, PrintStream out) throws Exception
    {
        Class actionClass = Class.forName(args[0]);
        Object action = actionClass.getDeclaredConstructor().newInstance();
        for (int i = 1; i < args.length; i++)
        {
            String name = args[i].substring(0, args[i].indexOf('='));
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            actionClass.getMethod(setter, String.class).invoke(action, args[i].substring(name.length() + 1));
        }
        String[] registration = ZeroGbd.registered.get(actionClass);
        if (registration != null)
        {
            out.println("builder name: " + registration[0]);
            out.println("icon: " + registration[1] + (actionClass.getClassLoader().getResource(registration[1]) != null ? "" : " (missing)"));
        }
        if (action instanceof CustomCodeAction)
        {
            CustomCodeAction custom = (CustomCodeAction) action;
            InstallerProxy proxy = new InstallerProxy();
            out.println("status message: " + custom.getInstallStatusMessage());
            custom.install(proxy);
            for (Map.Entry<String, Object> variable : proxy.getVariables().entrySet())
            {
                out.println(variable.getKey() + "=" + variable.getValue());
            }
        }
        else
        {
            Action installerAction = (Action) action;
            out.println("visual name: " + installerAction.getVisualNameSelf());
            IAStatus status = installerAction.installSelf();
            out.println("install status: " + status.getStatus() + " report level: " + status.getReportLevel());
        }
    }
}
