/*
 * Contract for views that are told which master-detail path is currently selected.
 */
package com.alvavia.sunmax.installer.view;

import com.alvavia.sunmax.installer.Paths;

public interface IsMasterView
{
	public void updateSelection(Paths.MasterDetailPath selected);
}
