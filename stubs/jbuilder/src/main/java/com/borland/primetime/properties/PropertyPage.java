package com.borland.primetime.properties;

import javax.swing.JPanel;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class PropertyPage extends JPanel
{
}
