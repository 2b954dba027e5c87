package com.borland.primetime.teamdev.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class MultiFileChooser extends JPanel
{
    private final Map<File, JCheckBox> m_boxes = new LinkedHashMap<File, JCheckBox>();
    private boolean m_inverted;

    public MultiFileChooser()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void setDirectoriesCheckable(boolean f)
    {
    }

    public void setAffectChildrenEnabled(boolean f)
    {
    }

    /** Inverted: a check mark means the file is left out. */
    public void setCheckMarkInverted(boolean f)
    {
        m_inverted = f;
    }

    /** Lists the files below the root, less the ones to skip, and the given files; each starts checked (chosen). */
    public void buildFileTree(File root, File[] skip, File[] checked, File[] filter)
    {
        removeAll();
        m_boxes.clear();
        add(root, Arrays.asList(skip));
        for (File f : checked)
            m_boxes.get(f.getAbsoluteFile()).setSelected(true);
        revalidate();
    }

    private void add(File dir, List<File> skip)
    {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files)
        {
            if (skip.contains(f) || f.getName().startsWith("."))
                continue;
            if (f.isDirectory())
                add(f, skip);
            else
            {
                JCheckBox box = new JCheckBox(f.getPath(), true);
                m_boxes.put(f.getAbsoluteFile(), box);
                super.add(box);
            }
        }
    }

    public JCheckBox getCheckBox(File file)
    {
        return m_boxes.get(file.getAbsoluteFile());
    }

    public File[] getUserCheckedFiles()
    {
        List<File> list = new ArrayList<File>();
        for (Map.Entry<File, JCheckBox> e : m_boxes.entrySet())
            if (e.getValue().isSelected() != m_inverted)
                list.add(e.getKey());
        return list.toArray(new File[0]);
    }
}
