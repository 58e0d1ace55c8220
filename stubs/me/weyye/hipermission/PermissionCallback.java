/*
 * Stand-in for HiPermission's me.weyye.hipermission.PermissionCallback (the library is not
 * served here): told how a permission request ended.
 */
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {

    /** The request was closed without a decision. */
    void onClose();

    /** Every permission of a checkMutiPermission request is granted. */
    void onFinish();

    /** This permission (at this position of the request) was refused. */
    void onDeny(String permission, int position);

    /** This permission (at this position of the request) is granted. */
    void onGuarantee(String permission, int position);
}
