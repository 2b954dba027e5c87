package com.borland.primetime.node;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class ProjectAdapter implements ProjectListener
{
    public void nodeChildrenChanged(Project project, Node node)
    {
    }

    public void projectPropertyChanged(Project project, String propertyName, String oldValue, String newValue, String concern)
    {
    }

    public void nodeChanged(Project project, Node node)
    {
    }
}
