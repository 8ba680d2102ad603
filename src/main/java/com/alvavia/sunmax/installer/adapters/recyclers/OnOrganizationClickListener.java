/*
 * Single-method callback that is handed one Organization on an item click.
 */
package com.alvavia.sunmax.installer.adapters.recyclers;

import com.alvavia.ssolib.models.Organization;

public interface OnOrganizationClickListener {

    void OnOrganizationItemClick(Organization o);

}
