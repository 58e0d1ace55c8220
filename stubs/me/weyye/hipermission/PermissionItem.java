/*
 * Stand-in for HiPermission's me.weyye.hipermission.PermissionItem (the library is not served
 * here): one permission of a request, with the name and icon the library's dialog would show.
 */
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public String PermissionName;
    public String Permission;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }

    public PermissionItem(String permission) {
        this.Permission = permission;
    }
}
