/*
 * Builds the Surround SCM options panel, a three-tab form that covers the add, remove and rename
 * prompts and the auto-save behaviour, then text annotations, then icon annotations, all backed by
 * the object returned by SSCMNBSettings.getInstance. load copies the settings into the controls.
 * store copies the controls back and persists them with WriteSettings. The annotation check boxes
 * do not wait for store: each change writes its part into the settings at once and calls
 * buildTree. buildTree installs a fixed sample project tree in both preview trees, and a nested
 * renderer draws each node through SSCMNBAnnotator. Each "Annotate resources" master box enables
 * or disables its check-out and local-status sub-boxes.
 */
package com.zenribex.surroundscm.netbeans.settings;

import com.zenribex.surroundscm.netbeans.SSCMNBAnnotator;
import com.zenribex.surroundscm.netbeans.SSCMNBFileStatus;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.openide.util.Utilities;

/**
 * Package-private and final. It keeps a reference to the settings object rather than a copy, so
 * every listener and store call changes that object directly.
 */
final class SSCMNBPanel extends JPanel implements java.io.Serializable {
    private final SSCMNBOptionsPanelController controller;
    private SSCMNBSettings settings;
    
    ArrayList children = new ArrayList();
    protected Collection ROOT;
    
    /**
     * Creates new form SSCMNBPanel
     */
    SSCMNBPanel(SSCMNBOptionsPanelController controller) {
        this.controller = controller;
        this.settings = SSCMNBSettings.getInstance();
        // initComponents must run before load, store or buildTree, because every control those
        // methods touch is created there.
        initComponents();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // All controls are created before any is configured. The listeners wired up below call
        // handlers that read sibling boxes, so every field is already non-null when a handler
        // first runs.
        saveModifiedButtons = new javax.swing.ButtonGroup();
        readOnlyButtons = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        configuration = new javax.swing.JPanel();
        saveModifiedSettings = new javax.swing.JPanel();
        jRadio_saveModAlways = new javax.swing.JRadioButton();
        jRadio_saveModNever = new javax.swing.JRadioButton();
        jRadio_savePrompt = new javax.swing.JRadioButton();
        jCheckBox_AddPrompt = new javax.swing.JCheckBox();
        jCheckBox_RemovePrompt = new javax.swing.JCheckBox();
        jCheckBox_RenamePrompt = new javax.swing.JCheckBox();
        jCheckBox_SilentCheckout = new javax.swing.JCheckBox();
        textAnnotate = new javax.swing.JPanel();
        textAnnotateAll = new javax.swing.JCheckBox();
        textAnnotateCO = new javax.swing.JCheckBox();
        textAnnotateLocal = new javax.swing.JCheckBox();
        jTree1 = new javax.swing.JTree();
        iconAnnotate = new javax.swing.JPanel();
        iconAnnotateAll = new javax.swing.JCheckBox();
        iconAnnotateCO = new javax.swing.JCheckBox();
        iconAnnotateLocal = new javax.swing.JCheckBox();
        iconAnnotateProject = new javax.swing.JCheckBox();
        jTree2 = new javax.swing.JTree();

        setBackground(java.awt.Color.white);

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Surround SCM Settings"));

        saveModifiedSettings.setBorder(javax.swing.BorderFactory.createTitledBorder("Save modified files before Surround SCM actions"));

        // One ButtonGroup makes the three radios mutually exclusive. Selecting Always here means
        // the group starts with one choice, so store finds a selected radio even if load has not
        // run yet.
        saveModifiedButtons.add(jRadio_saveModAlways);
        jRadio_saveModAlways.setSelected(true);
        jRadio_saveModAlways.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadio_saveModAlways.setText("Always");
        jRadio_saveModAlways.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadio_saveModAlways.getAccessibleContext().setAccessibleName("jRadio_saveModAlways");

        saveModifiedButtons.add(jRadio_saveModNever);
        jRadio_saveModNever.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadio_saveModNever.setText("Never");
        jRadio_saveModNever.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadio_saveModNever.getAccessibleContext().setAccessibleName("jRadio_saveModNever");

        saveModifiedButtons.add(jRadio_savePrompt);
        jRadio_savePrompt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadio_savePrompt.setText("Prompt");
        jRadio_savePrompt.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadio_savePrompt.getAccessibleContext().setAccessibleName("jRadio_saveModPrompt");

        // The radios stack in one left-aligned column. The trailing container gap prefers 337
        // pixels but may grow to Short.MAX_VALUE, so extra width goes to the right of the column
        // instead of stretching the buttons.
        org.jdesktop.layout.GroupLayout saveModifiedSettingsLayout = new org.jdesktop.layout.GroupLayout(saveModifiedSettings);
        saveModifiedSettings.setLayout(saveModifiedSettingsLayout);
        saveModifiedSettingsLayout.setHorizontalGroup(
            saveModifiedSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(saveModifiedSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .add(saveModifiedSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jRadio_saveModAlways)
                    .add(jRadio_saveModNever)
                    .add(jRadio_savePrompt))
                .addContainerGap(337, Short.MAX_VALUE))
        );
        saveModifiedSettingsLayout.setVerticalGroup(
            saveModifiedSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(saveModifiedSettingsLayout.createSequentialGroup()
                .add(jRadio_saveModAlways)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jRadio_saveModNever)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jRadio_savePrompt))
        );

        // The add, remove and rename prompts start checked and silent checkout starts unchecked.
        // load overwrites all four from the settings.
        jCheckBox_AddPrompt.setSelected(true);
        // NetBeans Mnemonics treats an ampersand in the text as a mnemonic marker. These strings
        // contain none, so they are shown exactly as written.
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBox_AddPrompt, "Prompt to add files to Surround when added to a Netbeans project");
        jCheckBox_AddPrompt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox_AddPrompt.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jCheckBox_RemovePrompt.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBox_RemovePrompt, "Prompt to remove files from Surround when removed from a Netbeans project");
        jCheckBox_RemovePrompt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox_RemovePrompt.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jCheckBox_RenamePrompt.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBox_RenamePrompt, "Prompt to rename files in Surround when renamed in a Netbeans project");
        jCheckBox_RenamePrompt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox_RenamePrompt.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBox_SilentCheckout, "Enable silent checkout (no prompt)");
        jCheckBox_SilentCheckout.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox_SilentCheckout.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout configurationLayout = new org.jdesktop.layout.GroupLayout(configuration);
        configuration.setLayout(configurationLayout);
        // The four check boxes are indented 10 pixels further than the save-mode panel, which may
        // stretch to the full width of the tab.
        configurationLayout.setHorizontalGroup(
            configurationLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(configurationLayout.createSequentialGroup()
                .addContainerGap()
                .add(configurationLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(configurationLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(configurationLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jCheckBox_RemovePrompt)
                            .add(jCheckBox_AddPrompt)
                            .add(jCheckBox_RenamePrompt)
                            .add(jCheckBox_SilentCheckout)))
                    .add(saveModifiedSettings, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The save-mode panel keeps its preferred height (PREFERRED_SIZE as both minimum and
        // maximum). The trailing gap, preferred 98 and unbounded, takes any extra height below the
        // silent-checkout box.
        configurationLayout.setVerticalGroup(
            configurationLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(configurationLayout.createSequentialGroup()
                .addContainerGap()
                .add(saveModifiedSettings, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBox_AddPrompt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBox_RemovePrompt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBox_RenamePrompt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBox_SilentCheckout)
                .addContainerGap(98, Short.MAX_VALUE))
        );

        // Tabs are added in this order: Configuration, Text Annotations, Icon Annotations.
        jTabbedPane1.addTab("Configuration", configuration);

        textAnnotate.setBorder(javax.swing.BorderFactory.createTitledBorder("Text Annotations (Can be slow on large projects)"));

        textAnnotateAll.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        textAnnotateAll.setText("Annotate resources");
        textAnnotateAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each annotation check box forwards its ItemEvent to a handler that writes the tab's new
        // choice into the settings and rebuilds the preview. None of the handlers inspects the
        // event itself, so selecting and deselecting take the same path.
        textAnnotateAll.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                textAnnotateAllItemStateChanged(evt);
            }
        });

        textAnnotateCO.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        textAnnotateCO.setText("Include resource check out state");
        textAnnotateCO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        textAnnotateCO.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                textAnnotateCOItemStateChanged(evt);
            }
        });

        textAnnotateLocal.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        textAnnotateLocal.setText("Include resource local status");
        textAnnotateLocal.setMargin(new java.awt.Insets(0, 0, 0, 0));
        textAnnotateLocal.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                textAnnotateLocalItemStateChanged(evt);
            }
        });

        // jTree1 is the preview on the text tab. buildTree gives it the same model instance as
        // jTree2.
        jTree1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        org.jdesktop.layout.GroupLayout textAnnotateLayout = new org.jdesktop.layout.GroupLayout(textAnnotate);
        textAnnotate.setLayout(textAnnotateLayout);
        // The tree sits 10 pixels in from the left with a preferred width of 398 and may widen
        // without limit. The check boxes share a left-aligned column that starts after the
        // standard container gap.
        textAnnotateLayout.setHorizontalGroup(
            textAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(textAnnotateLayout.createSequentialGroup()
                .add(textAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(textAnnotateLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jTree1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))
                    .add(textAnnotateLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(textAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(textAnnotateAll)
                            .add(textAnnotateLocal)
                            .add(textAnnotateCO))))
                .addContainerGap())
        );
        // The tree uses PREFERRED_SIZE as both minimum and maximum, which fixes its height at 166.
        // The RELATED gap above it (preferred 16, maximum unbounded) absorbs any extra height.
        textAnnotateLayout.setVerticalGroup(
            textAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, textAnnotateLayout.createSequentialGroup()
                .addContainerGap()
                .add(textAnnotateAll)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(textAnnotateCO)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(textAnnotateLocal)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 16, Short.MAX_VALUE)
                .add(jTree1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 166, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Text Annotations", textAnnotate);

        iconAnnotate.setBorder(javax.swing.BorderFactory.createTitledBorder("Icon Annotations (Can be slow on large projects)"));

        iconAnnotateAll.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        iconAnnotateAll.setText("Annotate resources");
        iconAnnotateAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        iconAnnotateAll.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                iconAnnotateAllItemStateChanged(evt);
            }
        });

        iconAnnotateCO.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        iconAnnotateCO.setText("Include resource check out state");
        iconAnnotateCO.setMargin(new java.awt.Insets(0, 0, 0, 0));
        iconAnnotateCO.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                iconAnnotateCOItemStateChanged(evt);
            }
        });

        iconAnnotateLocal.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        iconAnnotateLocal.setText("Include resource local status");
        iconAnnotateLocal.setMargin(new java.awt.Insets(0, 0, 0, 0));
        iconAnnotateLocal.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                iconAnnotateLocalItemStateChanged(evt);
            }
        });

        // Only the icon tab has a project box. It writes a separate boolean through
        // storeProjectIconAnnotation instead of feeding into the combined e_fileAnnotations value.
        iconAnnotateProject.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        iconAnnotateProject.setText("Annotate projects");
        iconAnnotateProject.setMargin(new java.awt.Insets(0, 0, 0, 0));
        iconAnnotateProject.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                iconAnnotateProjectItemStateChanged(evt);
            }
        });

        jTree2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        org.jdesktop.layout.GroupLayout iconAnnotateLayout = new org.jdesktop.layout.GroupLayout(iconAnnotate);
        iconAnnotate.setLayout(iconAnnotateLayout);
        iconAnnotateLayout.setHorizontalGroup(
            iconAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(iconAnnotateLayout.createSequentialGroup()
                .add(iconAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(iconAnnotateLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jTree2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))
                    .add(iconAnnotateLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(iconAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(iconAnnotateLocal)
                            .add(iconAnnotateCO)
                            .add(iconAnnotateAll)
                            .add(iconAnnotateProject))))
                .addContainerGap())
        );
        // Unlike the text tab, the project box sits at the top with no leading container gap. The
        // tree is sized DEFAULT_SIZE/166/Short.MAX_VALUE, so it can grow taller than 166.
        iconAnnotateLayout.setVerticalGroup(
            iconAnnotateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(iconAnnotateLayout.createSequentialGroup()
                .add(iconAnnotateProject)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(iconAnnotateAll)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(iconAnnotateCO)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(iconAnnotateLocal)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTree2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Icon Annotations", iconAnnotate);

        jTabbedPane1.getAccessibleContext().setAccessibleName("Text Annotations");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane fills the panel inside standard container gaps. Its preferred size is
        // 455 by 338, and it can grow in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Writes only the project flag, then rebuilds the tree. The renderer reads
     * isProjectIconAnnotate while it paints each node, so the Project and Folder icons change on
     * the next repaint.
     */
    private void iconAnnotateProjectItemStateChanged(ItemEvent evt) {
        storeProjectIconAnnotation();
        buildTree();
    }

    /**
     * The icon setting is a single enum that covers all three icon boxes. Any sub-box change
     * therefore recomputes the whole value from all three boxes rather than toggling one bit.
     */
    private void iconAnnotateLocalItemStateChanged(ItemEvent evt) {
        
        storeIconAnnotations();
        buildTree();
    }

    private void iconAnnotateCOItemStateChanged(ItemEvent evt) {
        storeIconAnnotations();
        buildTree();
    }

    /**
     * Same pattern as the icon handlers: the whole text enum is recomputed from the three text
     * boxes, then the preview is rebuilt.
     */
    private void textAnnotateLocalItemStateChanged(ItemEvent evt) {
        storeTextAnnotations();
        buildTree();
    }

    private void textAnnotateCOItemStateChanged(ItemEvent evt) {
        storeTextAnnotations();
        buildTree();
    }

    /**
     * The sub-boxes follow the master's enabled state but keep their checked state while disabled.
     * storeIconAnnotations tests iconAnnotateAll first and ignores them when it is off. For
     * example, with check-out ticked, clearing the master stores fileNoAnnotation, and ticking it
     * again restores fileCheckoutStatus.
     */
    private void iconAnnotateAllItemStateChanged(ItemEvent evt) {
        if (iconAnnotateAll.isSelected()) {
            iconAnnotateCO.setEnabled(true);
            iconAnnotateLocal.setEnabled(true);
        } else {
            iconAnnotateCO.setEnabled(false);
            iconAnnotateLocal.setEnabled(false);
        }
        storeIconAnnotations();
        buildTree();
    }

    /**
     * Mirrors iconAnnotateAllItemStateChanged for the text tab: it enables or disables
     * textAnnotateCO and textAnnotateLocal, stores the combined value and rebuilds.
     */
    private void textAnnotateAllItemStateChanged(ItemEvent evt) {
        if (textAnnotateAll.isSelected()) {
            textAnnotateCO.setEnabled(true);
            textAnnotateLocal.setEnabled(true);
        } else {
            textAnnotateCO.setEnabled(false);
            textAnnotateLocal.setEnabled(false);
        }
        storeTextAnnotations();
        buildTree();
    }

    /**
     * Pushes the stored settings into the controls and ends with buildTree. Each setSelected that
     * actually changes a box's state fires that box's ItemListener. The annotation handlers
     * therefore run during load and write intermediate values back into the settings before the
     * final one.
     */
    void load() {
        jCheckBox_AddPrompt.setSelected(settings.isAddPrompt());
        jCheckBox_RemovePrompt.setSelected(settings.isRemovePrompt());
        jCheckBox_RenamePrompt.setSelected(settings.isRenamePrompt());
        jCheckBox_SilentCheckout.setSelected(settings.isSilentCheckout());
        SSCMNBSettings.e_autoSaveSettings autoSaveSetting=settings.getAutoSaveSetting();
        // The switch has no default branch, so an auto-save value outside these three cases leaves
        // the radios unchanged.
        switch(autoSaveSetting) {
            case saveAlways:
                jRadio_saveModAlways.setSelected(true);
                break;
            case saveNever:
                jRadio_saveModNever.setSelected(true);
                break;
            case savePrompt:
                jRadio_savePrompt.setSelected(true);
                break;
        }
        // Boxes are selected master first. Traced for fileCheckoutLocalStatus with all boxes
        // unchecked: ticking All fires a store of fileStatus, ticking CO stores
        // fileCheckoutStatus, and ticking Local stores fileCheckoutLocalStatus. The settings end
        // equal to the value that was read.
        SSCMNBSettings.e_fileAnnotations textAnnotation = settings.getTextAnnotations();
        switch(textAnnotation) {
            case fileStatus:
                textAnnotateAll.setSelected(true);
                break;
            case fileCheckoutStatus:
                textAnnotateAll.setSelected(true);
                textAnnotateCO.setSelected(true);
                break;
            case fileLocalStatus:
                textAnnotateAll.setSelected(true);
                textAnnotateLocal.setSelected(true);
                break;
            case fileCheckoutLocalStatus:
                textAnnotateAll.setSelected(true);
                textAnnotateCO.setSelected(true);
                textAnnotateLocal.setSelected(true);
                break;
            // fileNoAnnotation leaves the master box's state as it is and only disables the two
            // sub-boxes, the same effect the master handler has when the master is cleared.
            case fileNoAnnotation:
                textAnnotateCO.setEnabled(false);
                textAnnotateLocal.setEnabled(false);
                break;
        }
        // Same case mapping and the same cascade of listener stores as the text switch above,
        // applied to the icon boxes.
        SSCMNBSettings.e_fileAnnotations iconAnnotation = settings.getIconAnnotations();
        switch(iconAnnotation) {
            case fileStatus:
                iconAnnotateAll.setSelected(true);
                break;
            case fileCheckoutStatus:
                iconAnnotateAll.setSelected(true);
                iconAnnotateCO.setSelected(true);
                break;
            case fileLocalStatus:
                iconAnnotateAll.setSelected(true);
                iconAnnotateLocal.setSelected(true);
                break;
            case fileCheckoutLocalStatus:
                iconAnnotateAll.setSelected(true);
                iconAnnotateCO.setSelected(true);
                iconAnnotateLocal.setSelected(true);
                break;
            case fileNoAnnotation:
                iconAnnotateCO.setEnabled(false);
                iconAnnotateLocal.setEnabled(false);
                break;
        }
        // The project flag is loaded apart from the icon enum. If this changes the box's state,
        // its listener writes the same value straight back.
        iconAnnotateProject.setSelected(settings.isProjectIconAnnotate());
        // Rebuilds once more, so the preview reflects the final state even when no setSelected
        // changed anything and no listener fired.
        buildTree();
    }
    
    /**
     * Maps the three text boxes to one e_fileAnnotations value. With the master off the result is
     * fileNoAnnotation, whatever the sub-boxes show. Otherwise CO and Local choose among the four
     * remaining values. For example, All on, CO off and Local on gives fileLocalStatus, and all
     * three on gives fileCheckoutLocalStatus.
     */
    private void storeTextAnnotations(){
        SSCMNBSettings.e_fileAnnotations fileAnnotation = SSCMNBSettings.e_fileAnnotations.fileNoAnnotation;
        if (textAnnotateAll.isSelected()) {
            fileAnnotation=SSCMNBSettings.e_fileAnnotations.fileStatus;
            if (textAnnotateCO.isSelected()) {
                fileAnnotation=SSCMNBSettings.e_fileAnnotations.fileCheckoutStatus;
                if (textAnnotateLocal.isSelected()) {
                    fileAnnotation=SSCMNBSettings.e_fileAnnotations.fileCheckoutLocalStatus;
                }
            } else {
                if (textAnnotateLocal.isSelected()) {
                    fileAnnotation=SSCMNBSettings.e_fileAnnotations.fileLocalStatus;
                }
            }
        }
        settings.setTextAnnotations(fileAnnotation);
    }
    /**
     * Same mapping as storeTextAnnotations, applied to the icon boxes and written with
     * setIconAnnotations. Both mappings must stay the inverse of the switch cases in load, or a
     * load-then-store round trip would change the value.
     */
    private void storeIconAnnotations(){
        SSCMNBSettings.e_fileAnnotations setIcon = SSCMNBSettings.e_fileAnnotations.fileNoAnnotation;
        if (iconAnnotateAll.isSelected()) {
            setIcon=SSCMNBSettings.e_fileAnnotations.fileStatus;
            if (iconAnnotateCO.isSelected()) {
                setIcon=SSCMNBSettings.e_fileAnnotations.fileCheckoutStatus;
                if (iconAnnotateLocal.isSelected()) {
                    setIcon=SSCMNBSettings.e_fileAnnotations.fileCheckoutLocalStatus;
                }
            } else {
                if (iconAnnotateLocal.isSelected()) {
                    setIcon=SSCMNBSettings.e_fileAnnotations.fileLocalStatus;
                }
            }
        }
        settings.setIconAnnotations(setIcon);
    }
    private void storeProjectIconAnnotation(){
        settings.setProjectIconAnnotate(iconAnnotateProject.isSelected());
    }
    /**
     * Copies every control into the settings and calls WriteSettings last, after all setters have
     * run. The text and icon values are recomputed here even though their listeners already wrote
     * them. The project flag is not set here; its listener has already placed it in the settings,
     * so this WriteSettings call persists it too.
     */
    void store() {
        settings.setAddPrompt(jCheckBox_AddPrompt.isSelected());
        settings.setRemovePrompt(jCheckBox_RemovePrompt.isSelected());
        settings.setRenamePrompt(jCheckBox_RenamePrompt.isSelected());
        settings.setSilentCheckout(jCheckBox_SilentCheckout.isSelected());
        // savePrompt is the fallback for when no radio is selected. The ButtonGroup together with
        // the initial Always selection normally keeps exactly one selected.
        SSCMNBSettings.e_autoSaveSettings autoSaveSetting=SSCMNBSettings.e_autoSaveSettings.savePrompt;
        if (jRadio_saveModAlways.isSelected()) {
            autoSaveSetting = SSCMNBSettings.e_autoSaveSettings.saveAlways;
        } else if (jRadio_saveModNever.isSelected() ) {
            autoSaveSetting = SSCMNBSettings.e_autoSaveSettings.saveNever;
        } else if (jRadio_savePrompt.isSelected() ) {
            autoSaveSetting = SSCMNBSettings.e_autoSaveSettings.savePrompt;
        }
        settings.setAutoSaveSetting(autoSaveSetting);
        storeTextAnnotations();
        storeIconAnnotations();
        settings.WriteSettings();
    }
    /**
     * store runs first, so the rebuilt preview and the persisted settings come from the same
     * control state.
     */
    void storeAndRefresh() {
        store();
        buildTree();
    }
    /**
     * Every combination of controls is accepted; this method rejects nothing.
     */
    boolean valid() {
        return true;
    }
    
    /**
     * Builds a fresh model on every call and installs the same instance on both trees, so both
     * previews always contain the same nodes. Any expansion state on the previous model is lost
     * when the model is replaced.
     */
    public void buildTree() {
        // Builds a sample project tree that previews the current annotation settings.
        // Project and folder nodes have every status flag set (SccStatus_All).
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(
                new SSCMNBFileStatus("Project v1_0",SSCMNBFileStatus.SccStatus_All));
        DefaultMutableTreeNode menu = new DefaultMutableTreeNode(
                new SSCMNBFileStatus("Folder",SSCMNBFileStatus.SccStatus_All));
        
        // Every sample file except notcontrolled.java carries SccStatus_Controlled, ORed with the
        // flag it demonstrates. For example, checkedout.java is Controlled|CheckedOutByUser.
        int controlled=SSCMNBFileStatus.SccStatus_Controlled;
        // This is Folder's only child, which makes Folder a non-leaf. The renderer therefore gives
        // Folder its plain name and gives this child the annotated icon and text.
        menu.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("checkedoutexclusive",
                controlled|
                SSCMNBFileStatus.SccStatus_CheckedOutExclusive|
                SSCMNBFileStatus.SccStatus_CheckedOutByUser)));
        root.add(menu);
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("controlled.java",controlled)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("notcontrolled.java",
                SSCMNBFileStatus.SccStatus_NotControlled)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("checkedout.java",
                controlled|
                SSCMNBFileStatus.SccStatus_CheckedOutByUser)));
        // Same name and flags as the child under Folder, shown here at root level.
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("checkedoutexclusive",
                controlled|
                SSCMNBFileStatus.SccStatus_CheckedOutExclusive|
                SSCMNBFileStatus.SccStatus_CheckedOutByUser)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("checkedoutmulti",
                controlled|
                SSCMNBFileStatus.SccStatus_CheckedOutMulti|
                SSCMNBFileStatus.SccStatus_CheckedOutByUser)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("unknown.java",
                controlled|
                SSCMNBFileStatus.SccStatus_EclipseUnknown)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("modified.java",
                controlled|
                SSCMNBFileStatus.SccStatus_Modified)));
        root.add(new DefaultMutableTreeNode(new SSCMNBFileStatus("old.java",
                controlled|
                SSCMNBFileStatus.SccStatus_Old)));
        DefaultTreeModel treeModel = new DefaultTreeModel(root);
        jTree1.setModel(treeModel);
        jTree2.setModel(treeModel);
        // Utilities.loadImage returns null when the resource cannot be found. In that case no new
        // renderer is installed, the trees keep whatever renderer they had, and the annotator is
        // not called from here.
        Image colorBase = Utilities.loadImage("com/zenribex/surroundscm/res/filenormal.png");
        if (null != colorBase) {
            // Each tree gets its own renderer instance on every rebuild, and each instance holds
            // the base file image it passes to the annotator.
            jTree1.setCellRenderer(new SSCMNBPanel.MyRenderer(colorBase));
            jTree2.setCellRenderer(new SSCMNBPanel.MyRenderer(colorBase));
        }
    }
    
    /**
     * Draws one preview node from its SSCMNBFileStatus user object. It casts every node's user
     * object to that type, so it only works on trees built by buildTree.
     */
    private class MyRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
        /**
         * Base image handed to SSCMNBAnnotator.annotateFileWithIcon for every leaf row.
         */
        Image tutorialIcon;

        public MyRenderer(Image icon) {
                tutorialIcon = icon;
            }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                        boolean sel, boolean expanded, boolean leaf, int row,
                        boolean hasFocus) {
                // DefaultTreeCellRenderer returns this same component for every row. The
                // superclass call resets the text and picks the default leaf or folder icon each
                // time. Anything set below applies only to the current row and cannot leak into
                // the next one.
                super.getTreeCellRendererComponent(tree,value,sel,
                                                                expanded,leaf,row,
                                                                hasFocus);

                DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                SSCMNBFileStatus fs=(SSCMNBFileStatus)node.getUserObject();
                String name=fs.getFilename();
                // Project and folder nodes are recognised by the exact names given in buildTree,
                // so renaming them there also changes which rows reach this branch. main.png
                // replaces the default folder icon only while the project icon setting is on; the
                // setting is read at paint time.
                if (name.equals("Project v1_0")||name.equals("Folder")){
                    if (SSCMNBSettings.getInstance().isProjectIconAnnotate())
                        setIcon(new ImageIcon(Utilities.loadImage("com/zenribex/surroundscm/res/main.png")));
                }
                // Clears any tooltip left on the reused component by an earlier row.
                setToolTipText(null);
                // Only leaves are annotated. The icon is built from the base image and the row's
                // status flags, and the annotation text is appended to the file name. Project and
                // Folder have children, so they take the else branch and show just their names.
                if (leaf) {
                    setIcon(new ImageIcon(
                           SSCMNBAnnotator.annotateFileWithIcon(tutorialIcon, fs)));
                    setText(name+
                            SSCMNBAnnotator.annotateFileWithText(fs));
                }
                else
                    setText(name);
                return this;
            }
    }    
    
    /**
     * Controls created and configured in initComponents. jTree1 sits on the text tab and jTree2 on
     * the icon tab.
     */
    private javax.swing.JPanel configuration;
    private javax.swing.JPanel iconAnnotate;
    private javax.swing.JCheckBox iconAnnotateAll;
    private javax.swing.JCheckBox iconAnnotateCO;
    private javax.swing.JCheckBox iconAnnotateLocal;
    private javax.swing.JCheckBox iconAnnotateProject;
    private javax.swing.JCheckBox jCheckBox_AddPrompt;
    private javax.swing.JCheckBox jCheckBox_RemovePrompt;
    private javax.swing.JCheckBox jCheckBox_RenamePrompt;
    private javax.swing.JCheckBox jCheckBox_SilentCheckout;
    /**
     * These radios are exclusive through saveModifiedButtons. store maps whichever one is selected
     * to an e_autoSaveSettings value, and load selects one of them from that value.
     */
    private javax.swing.JRadioButton jRadio_saveModAlways;
    private javax.swing.JRadioButton jRadio_saveModNever;
    private javax.swing.JRadioButton jRadio_savePrompt;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTree jTree1;
    private javax.swing.JTree jTree2;
    private javax.swing.ButtonGroup readOnlyButtons;
    private javax.swing.ButtonGroup saveModifiedButtons;
    private javax.swing.JPanel saveModifiedSettings;
    private javax.swing.JPanel textAnnotate;
    /**
     * Master text box. When it is cleared, its handler disables textAnnotateCO and
     * textAnnotateLocal, and storeTextAnnotations ignores both.
     */
    private javax.swing.JCheckBox textAnnotateAll;
    private javax.swing.JCheckBox textAnnotateCO;
    private javax.swing.JCheckBox textAnnotateLocal;
}
