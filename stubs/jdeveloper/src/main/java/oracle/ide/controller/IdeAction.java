package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ide.util.MetaClass;
import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class IdeAction extends AbstractAction
{
    private static final Map<Integer, IdeAction> s_actions = new HashMap<Integer, IdeAction>();
    private final int m_id;
    private final MetaClass m_commandClass;
    private final List<Controller> m_controllers = new ArrayList<Controller>();

    private IdeAction(int id, MetaClass commandClass, String name, Icon icon)
    {
        super(name, icon);
        m_id = id;
        m_commandClass = commandClass;
    }

    /**
     * The category, mnemonic and data arguments are ignored in this stub, whereas the IDE's
     * IdeAction keeps the category and mnemonic on the action.
     */
    public static synchronized IdeAction findOrCreate(int id, MetaClass commandClass, String name, String category,
        int mnemonic, Icon icon, Object data, boolean enabled)
    {
        IdeAction action = s_actions.get(id);
        if (action == null)
        {
            action = new IdeAction(id, commandClass, name, icon);
            action.setEnabled(enabled);
            s_actions.put(id, action);
        }
        return action;
    }

    public static IdeAction find(int id)
    {
        return s_actions.get(id);
    }

    public int getCommandId()
    {
        return m_id;
    }

    public MetaClass getCommandClass()
    {
        return m_commandClass;
    }

    public void addController(Controller controller)
    {
        if (!m_controllers.contains(controller))
            m_controllers.add(controller);
    }

    /** Asks the controllers to update the action on the context (the IDE does so before showing a menu). */
    public void updateAction(Context context)
    {
        for (Controller controller : m_controllers)
            controller.update(this, context);
    }

    /** Runs the action on the context: through its controllers, else its command directly. */
    public void performAction(Context context)
    {
        for (Controller controller : m_controllers)
            if (controller.handleEvent(this, context))
                return;
        try
        {
            CommandProcessor.createCommandFromAction(this, context).doit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        performAction(Menubar.getCurrentContext());
    }
}
