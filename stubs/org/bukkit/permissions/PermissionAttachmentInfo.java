// Stand-in for Paper's PermissionAttachmentInfo: one node and the attachment that sets it.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {

    private final PermissionAttachment attachment;
    private final String permission;

    public PermissionAttachmentInfo(PermissionAttachment attachment, String permission) {
        this.attachment = attachment;
        this.permission = permission;
    }

    public PermissionAttachment getAttachment() {
        return attachment;
    }

    public String getPermission() {
        return permission;
    }
}
