// Stand-in for Dexter's token that lets a permission request go on after a rationale.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
