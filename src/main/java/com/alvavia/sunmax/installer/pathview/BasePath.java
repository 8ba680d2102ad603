package com.alvavia.sunmax.installer.pathview;

import com.alvavia.sunmax.installer.MainActivity;
import com.alvavia.sunmax.installer.android.ActionBarOwner;

import flow.path.Path;

public class BasePath extends Path
{
    /**
     * Defaults to true, so every path updates the toolbar unless a subclass clears this.
     */
    boolean mHandlesToolbarUpdate = true;

    /**
     * Applies this path's toolbar config to the activity; subclasses change the look by overriding
     * getConfig.
     */
    public void handleToolbarUpdate(MainActivity mainActivity)
    {
        getConfig().accept(mainActivity);
    }

    public ActionBarOwner.Config getConfig()
    {
        // Default green toolbar with the standard menu, titled from this path's resource name.
        return ActionBarOwner.Config.Builder.generateDefaultGreenToolBarWithDefaultMenu()
                .setTextTitleStringResourceID(getPathResourceName())
                .generate();
    }

    /**
     * The string resource of the toolbar title; 0 for none.
     */
    public int getPathResourceName()
    {
        return 0;
    }

    /**
     * Whether the toolbar shows on this path; it does unless a subclass says otherwise.
     */
    public boolean showActionbar()
    {
        return true;
    }

    /**
     * A title given as text, which wins over the resource title; null for none.
     */
    public String getPathName()
    {
        return null;
    }

    public boolean handlesToolbarUpdate()
    {
        return mHandlesToolbarUpdate;
    }
}
