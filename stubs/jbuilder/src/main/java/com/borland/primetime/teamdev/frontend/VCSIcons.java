package com.borland.primetime.teamdev.frontend;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class VCSIcons
{
    public static final Icon LARGE_WIZARD_ICON = new ImageIcon(new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB));
}
