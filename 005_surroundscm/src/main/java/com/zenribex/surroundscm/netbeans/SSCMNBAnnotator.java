/*
 * Builds the Surround SCM context-menu actions and the text and icon decorations for files and
 * projects. getActions turns the selected nodes into files, or into projects when no files come
 * back. The nodes come from a lookup, an explicit array, or the window registry's activated nodes.
 * It then picks one of three fixed menus: folder actions when every file is a folder, file actions
 * otherwise, and project actions when projects were found or every file is a project root.
 * annotateFileWithText and annotateFileWithIcon read the user's annotation modes from
 * SSCMNBSettings and turn an SSCMNBFileStatus into a bracketed suffix or a badged icon, using
 * private helpers that test status flags in a fixed priority order. Every member is static and no
 * state is kept between calls.
 */
package com.zenribex.surroundscm.netbeans;

import com.zenribex.surroundscm.ISSCMFileStatus;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_AddFiles;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_AddFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Changelist;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckIn;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckInFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckOut;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_CheckOutFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Differences;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Disable;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Enable;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Get;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_GetFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_History;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_HistoryView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_MessageView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Properties;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_PropertiesView;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_RefreshFile;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_RefreshFolders;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_RefreshProject;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Remove;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Rename;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_StartSurround;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_Synchronize;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_UndoCheckOut;
import com.zenribex.surroundscm.netbeans.actions.SSCMNBMenu_UndoCheckOutFolders;
import com.zenribex.surroundscm.netbeans.settings.SSCMNBSettings;
import com.zenribex.surroundscm.netbeans.util.Utils;

import java.awt.Image;
import java.io.File;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/**
 * Provides actions and annotations for files and projects.  This
 * class should be used by the providers implementation for
 * getting data so there is not multiple lists of actions and
 * renderings for tool providers.
 * 
 */
public class SSCMNBAnnotator
{
	/** Disable the public constructor */
	SSCMNBAnnotator()
	{
	}
	
	/**
	 * Gets the correct actions for the current selection
	 * 
	 * @param context The current lookup context that contains nodes
	 * 
	 * @return The actions for the current context
	 */
	public static Action[] getActions( Lookup context )
	{
		// Left null when no lookup is given, so the private overload falls back to the activated
		// nodes.
		Node[] nodes = null;
		
		if( context != null )
		{
			// Collects every Node instance in the lookup; a lookup with no nodes yields an empty
			// array rather than null, so the registry fallback is not taken in that case.
			Lookup.Result r = context.lookup( new Lookup.Template( Node.class ) );
			nodes = ( Node[] ) r.allInstances().toArray( new Node[ 0 ] );
		}
		
		return getActions( context, nodes );
	}
	
	/**
	 * Gets the correct actions for the current selection
	 * 
	 * @param p_nodes The list of nodes to provide actions for
	 * 
	 * @return The actions for the current context
	 */
	public static Action[] getActions( Node[] p_nodes )
	{
		// The private overload never reads the lookup argument, so only p_nodes matters here, and
		// a null p_nodes means the activated nodes are used.
		return getActions( null, p_nodes );
	}
	
	/**
	 * Shared worker for both public overloads; it always returns a fixed action array, where null
	 * entries mark separator positions that SSCMNBCommandsMenuItem turns into JSeparators.
	 */
	private static Action[] getActions( Lookup context, Node[] nodes )
	{
		Action[] result = null;
		File[] files = null;
		Project[] projs = null;

		// Get the current nodes so we grab the files.
		
		if( nodes == null )
        {
            // Only an explicit null reaches this; an empty array from a lookup is kept as is.
            nodes = TopComponent.getRegistry().getActivatedNodes();
        }
        
         
        if( ( files == null ) || ( files.length == 0 ) )
        {
            // Projects are looked up only when no files come back, so a selection that yields at
            // least one file gets file or folder actions unless every file turns out to be a
            // project directory.
            files = Utils.getFilesFromNodes( nodes );
            
            // The result is dereferenced here, so Utils.getFilesFromNodes must return a non-null
            // array.
            if( files.length == 0 )
            {
                projs = Utils.getProjectsFromNodes( nodes );
            }
        }
                
		if( ( ( files == null ) || ( files.length == 0 ) ) &&
            ( ( projs == null ) || ( projs.length == 0 ) ) )
        {
			int i = 0;
			++i;
		}
		
        // When the nodes gave no projects, the files may still be project roots; areProjects
        // returns one project per file only if every file is its project's directory.
        if( projs == null )
        {
            projs = areProjects( files );
        }        
        
        // A null projs at this point means the selection is plain files or folders.
        if( projs == null )
		{
			// Check if all the files are folders.  If
			// so, use the folder actions.
			if( onlyFolders( files ) )
			{
				// Folder menu, also chosen for an empty file list because onlyFolders returns true
				// when it has nothing to check; the null splits the get, check-out, check-in and
				// undo group from the rest.
				result = new Action[] { SystemAction.get( SSCMNBMenu_GetFolders.class ),
						SystemAction.get( SSCMNBMenu_CheckOutFolders.class ),
						SystemAction.get( SSCMNBMenu_CheckInFolders.class ),
						SystemAction.get( SSCMNBMenu_UndoCheckOutFolders.class ),
						null,
						SystemAction.get( SSCMNBMenu_AddFolders.class ),
						SystemAction.get( SSCMNBMenu_History.class ),
						SystemAction.get( SSCMNBMenu_Properties.class ),
                        SystemAction.get( SSCMNBMenu_Remove.class ),
						SystemAction.get( SSCMNBMenu_RefreshFolders.class ) };
			}
			else
			{
				// File menu, used as soon as any selected file is not a folder; it adds history,
				// properties views, differences and rename, which the folder menu lacks.
				result = new Action[] { SystemAction.get( SSCMNBMenu_CheckOut.class ),
						SystemAction.get( SSCMNBMenu_Get.class ),
						SystemAction.get( SSCMNBMenu_CheckIn.class ),
						SystemAction.get( SSCMNBMenu_UndoCheckOut.class ),
						null,
						SystemAction.get( SSCMNBMenu_AddFiles.class ),
						SystemAction.get( SSCMNBMenu_History.class ),
						SystemAction.get( SSCMNBMenu_HistoryView.class ),
						SystemAction.get( SSCMNBMenu_Properties.class ),
						SystemAction.get( SSCMNBMenu_PropertiesView.class ),
						SystemAction.get( SSCMNBMenu_Differences.class ),
						SystemAction.get( SSCMNBMenu_Remove.class ),
						SystemAction.get( SSCMNBMenu_Rename.class ),
						SystemAction.get(SSCMNBMenu_RefreshFile.class) };
			}
		}
		else
		{
            // If Utils.getProjectsFromNodes returned an empty array, this branch is still taken,
            // and getProjectActions then yields the default menu ending in Enable.
            result = getProjectActions( projs );
		}
        
		return result;
	}
    
    /**
     * Returns null as soon as one file is not the directory of its own project, so a single
     * ordinary file makes the whole selection non-project; an empty array gives an empty Project
     * array, and each project is resolved twice, once to check and once to fill the result.
     */
    public static Project[] areProjects( File[] p_files )
    {
        for( int i = 0; i < p_files.length; i++ )
        {
            Project curProj = Utils.getProject( p_files[ i ] );
            
            // Compared as java.io.File objects, so both sides must use the same path form for a
            // project root to match.
            if( !p_files[ i ].equals( FileUtil.toFile( curProj.getProjectDirectory() ) ) )
            {
                return null;
            }
        }
        
        Project[] projs = new Project[ p_files.length ];
        
        for( int i = 0; i < p_files.length; i++ )
        {
            projs[ i ] = Utils.getProject( p_files[ i ] );
        }
        
        return projs;
    }
    
    /**
     * Reads the array only for its length and first element: a single project that
     * ScmVersioningSystem reports as enabled gets Disable as its last item, while every other
     * case, including several projects, gets Enable.
     */
    public static Action[] getProjectActions( Project[] a_proj )
    {
        Action[] actions = 
        {
            SystemAction.get( SSCMNBMenu_Synchronize.class ),
            SystemAction.get( SSCMNBMenu_Changelist.class ),
            SystemAction.get( SSCMNBMenu_RefreshProject.class ),
            null,
            SystemAction.get( SSCMNBMenu_MessageView.class ),
            SystemAction.get( SSCMNBMenu_StartSurround.class ),
            SystemAction.get( SSCMNBMenu_Enable.class )
        };
        
        if( a_proj.length == 1 )
        {
            Project proj = a_proj[ 0 ];
            
            if( ScmVersioningSystem.getInstance().getIsProjectEnabled( proj ) )
            {
                actions = new Action[] { SystemAction.get( SSCMNBMenu_Synchronize.class ),
                        SystemAction.get( SSCMNBMenu_Changelist.class ),
                        SystemAction.get( SSCMNBMenu_RefreshProject.class ),
                        null,
                        SystemAction.get( SSCMNBMenu_MessageView.class ),
                        SystemAction.get( SSCMNBMenu_StartSurround.class ),
                        SystemAction.get( SSCMNBMenu_Disable.class ) };
            }
        }
        
        return actions;
    }
    
	/**
	 * True when every file maps to a folder FileObject, and true for an empty array; each file
	 * needs a FileObject, because fo is dereferenced without a check.
	 */
	private static boolean onlyFolders( File[] files )
	{
		FileObject fo;
		
		for( int i = 0; i < files.length; i++ )
		{
			fo = FileUtil.toFileObject( files[ i ] );
			
			if( !fo.isFolder() )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns true when the FileObjects in the set do not all map to the DataObject of the first
	 * one; for example Foo.java plus Bar.java gives two DataObjects and true, while files that
	 * share one DataObject give false. The set must not be empty, because the first element is
	 * taken without a hasNext check.
	 */
	static boolean looksLikeLogicalFolder( Set files )
	{
		Iterator it = files.iterator();
		FileObject fo = ( FileObject ) it.next();
		
		try
		{
			DataObject dObject = DataObject.find( fo );
			
			while( it.hasNext() )
			{
				fo = ( FileObject ) it.next();
				
				if( !dObject.equals( DataObject.find( fo ) ) )
				{
					return true;
				}
			}
		}
		catch( DataObjectNotFoundException e )
		{
			// A missing DataObject is reported through the IDE error manager, and the set is then
			// treated as a logical folder instead of the exception propagating.
			ErrorManager err = ErrorManager.getDefault();
			err.annotate( e, "Can not find dataobject, annotating as logical folder" );
			err.notify( e );
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks run in priority order: missing beats everything, and old plus modified is reported
	 * together before either alone, so status 0xE (0x2, 0x4 and 0x8) gives "modified & old", while
	 * a status of 0 gives "unknown".
	 */
	private static String getLocalText( SSCMNBFileStatus p_status )
	{
		if( p_status.getIsMissing() )
		{
			return "missing";
		}
		
		if( p_status.getIsOld() && p_status.getIsModified() )
		{
			return "modified & old";
		}
		
		if( p_status.getIsModified())
		{
			return "modified";
		}
		
		if( p_status.getIsOld() )
		{
			return "old";
		}
		
		if( p_status.getStatus() == ISSCMFileStatus.SccStatus_Unknown )
		{
			return "unknown";
		}
		
		if( p_status.getIsEclipseUnknown() )
		{
			return "unknown";
		}
		
		return "current";
	}
	
	/**
	 * The user's own checkout is tested before anyone else's, and exclusive before multiple, so a
	 * status with both 0x40 and 0x80 set gives "CO-user-ex"; with no checkout bits the file is
	 * reported as "controlled".
	 */
	private static String getCheckOutText( SSCMNBFileStatus p_status )
	{
		if( p_status.getIsCheckedOutByUser())
		{
			if( p_status.getIsCheckedOutExclusive() )
			{
				return "CO-user-ex";
			}
			
			if( p_status.getIsCheckedOutMultiple() )
			{
				return "CO-multi";
			}
			
			return "CO-user";
		}
		
		if( p_status.getIsCheckedOut() )
		{
			if( p_status.getIsCheckedOutExclusive() )
			{
				return "CO-other-ex";
			}
			
			if( p_status.getIsCheckedOutMultiple() )
			{
				return "CO-other-multi";
			}
			
			return "CO-other";
		}
		
		return "controlled";
	}
	
	/**
	 * Returns a bracketed suffix with a leading space for appending to a display name, or an empty
	 * string; the settings are read before the null check, so SSCMNBSettings must be available
	 * even for a null status.
	 */
	public static String annotateFileWithText( final SSCMNBFileStatus p_status )
	{
		SSCMNBSettings settings = SSCMNBSettings.getInstance();
		SSCMNBSettings.e_fileAnnotations fileAnnotation = settings.getTextAnnotations();
		
		if( p_status == null )
		{
			return "";
		}
		
		// An uncontrolled file gets " [not-controlled]" under every mode except fileNoAnnotation,
		// so the switch below only sees controlled files or the no-annotation mode.
		if( !p_status.getIsControlled() && SSCMNBSettings.e_fileAnnotations.fileNoAnnotation != fileAnnotation )
		{
			return " [not-controlled]";
		}
		
		switch( fileAnnotation )
		{
			case fileNoAnnotation:
				return "";
				
			case fileStatus:
				return " [controlled]";
				
			case fileLocalStatus:
				return " [" + getLocalText( p_status ) + "]";
				
			case fileCheckoutStatus:
				return " [" + getCheckOutText( p_status ) + "]";
				
			case fileCheckoutLocalStatus:
				// Combined mode: a file checked out by the user and modified, status 0x46 (0x40,
				// 0x4 and 0x2), yields " [CO-user][modified]".
				return " [" + getCheckOutText( p_status ) + "][" + getLocalText( p_status ) + "]";
		}
		
		return "";
	}
	
	/**
	 * Modified takes priority over old here, unlike the text form, which can show both; the blank
	 * image means there is no local badge, and callers test for it with ==, so
	 * getImage_Status_Blank must return the same instance each time.
	 */
	private static Image getLocalIcon( SSCMNBFileStatus p_status )
	{
		if( p_status.getIsModified() )
		{
			return SSCMNBIcons.getImage_Status_Modified();
		}
		
		if( p_status.getIsOld() )
		{
			return SSCMNBIcons.getImage_Status_Old();
		}
		
		if( p_status.getIsMissing() || p_status.getIsEclipseUnknown() )
		{
			return SSCMNBIcons.getImage_Status_Unknown();
		}
		
		return SSCMNBIcons.getImage_Status_Blank();
	}
	
	private static Image getCheckOutIcon( SSCMNBFileStatus p_status, boolean includeLocal )
	{
		Image resultImg = SSCMNBIcons.getImage_Status_Blank();
		if( p_status.getIsCheckedOutByUser() )
		{
			if( p_status.getIsCheckedOutExclusive() )
			{
				resultImg = SSCMNBIcons.getImage_Status_CheckedOutExclusive();
			}
			else if( p_status.getIsCheckedOutMultiple() )
			{
				resultImg = SSCMNBIcons.getImage_Status_CheckedOutMulti();
			}
			else
			{
				resultImg = SSCMNBIcons.getImage_Status_CheckedOut();
			}
		}
		else if( p_status.getIsCheckedOut() )
		{
			if( p_status.getIsCheckedOutExclusive() )
			{
				resultImg = SSCMNBIcons.getImage_Status_CheckedOutExclusive();
			}
			else if( p_status.getIsCheckedOutMultiple() )
			{
				resultImg = SSCMNBIcons.getImage_Status_Controlled();
			}
			else
			{
				resultImg = SSCMNBIcons.getImage_Status_Controlled();
			}
		}
		else
		{
			resultImg = SSCMNBIcons.getImage_Status_Controlled();
		}
		// With includeLocal, any non-blank local icon replaces the checkout icon entirely, so only
		// one badge is drawn; for example a user checkout that is also modified shows the modified
		// badge.
		if( includeLocal )
		{
			Image temp = getLocalIcon( p_status );
			if( temp != SSCMNBIcons.getImage_Status_Blank() )
			{
				resultImg = temp;
			}
		}
		
		return resultImg;
	}
	
	/**
	 * Returns the given icon, with a status badge merged at offset 14,8 and, for shared files in
	 * the checkout modes, a shared badge at 0,0; a null status returns the icon unchanged, and
	 * uncontrolled files get the not-controlled badge unless annotation is off.
	 */
	public static Image annotateFileWithIcon( Image icon, final SSCMNBFileStatus p_status )
	{
		SSCMNBSettings setting = SSCMNBSettings.getInstance();
		SSCMNBSettings.e_fileAnnotations fileAnnotation = setting.getIconAnnotations();
		Image image = null;
		
		if( p_status == null )
		{
			return icon;
		}
		
		if( !p_status.getIsControlled() )
		{
			if( SSCMNBSettings.e_fileAnnotations.fileNoAnnotation != fileAnnotation )
			{
				image = SSCMNBIcons.getImage_Status_NotControlled();
				return Utilities.mergeImages( icon, image, 14, 8 );
			}
			else
			{
				return icon;
			}
		}
		
		switch( fileAnnotation )
		{
			case fileNoAnnotation:
				return icon;
				
			case fileStatus:
				image = SSCMNBIcons.getImage_Status_Controlled();
				return Utilities.mergeImages( icon, image, 14, 8 );
				
			case fileLocalStatus:
				image = getLocalIcon( p_status );
				
				// A controlled file with no local changes has no local badge, so the controlled
				// badge is shown in its place.
				if( image == SSCMNBIcons.getImage_Status_Blank() )
				{
					image = SSCMNBIcons.getImage_Status_Controlled();
				}
				
				return Utilities.mergeImages( icon, image, 14, 8 );
				
			case fileCheckoutStatus:
				if( p_status.getIsShared() )
				{
					// The shared badge is merged into the base icon first, so the checkout badge
					// is then drawn on top of the combined image.
					icon = Utilities.mergeImages( icon, SSCMNBIcons.getImage_Status_Shared(), 0, 0 );
				}
				
				image = getCheckOutIcon( p_status, false );
				
				return Utilities.mergeImages( icon, image, 14, 8 );
				
			case fileCheckoutLocalStatus:
				if( p_status.getIsShared() )
				{
					icon = Utilities.mergeImages( icon, SSCMNBIcons.getImage_Status_Shared(), 0, 0 );
				}
				
				// Passes true so that a local-change badge overrides the checkout badge.
				image = getCheckOutIcon( p_status, true );
				
				return Utilities.mergeImages( icon, image, 14, 8 );
		}
		
		return icon;
	}
	
}
