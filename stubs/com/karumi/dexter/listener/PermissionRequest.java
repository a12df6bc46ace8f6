// Stand-in for Dexter's description of one requested permission.
package com.karumi.dexter.listener;

public class PermissionRequest {
}
