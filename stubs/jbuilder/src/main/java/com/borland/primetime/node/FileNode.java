package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public class FileNode extends UrlNode
{
    public FileNode(Url url)
    {
        super(url);
    }
}
