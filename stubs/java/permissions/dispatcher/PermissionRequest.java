/* Stand-in for PermissionsDispatcher 2.x (the served 4.x is androidx-based): only what this app calls. */
package permissions.dispatcher;

/**
 * A pending permission request that a rationale dialog either proceeds with or cancels.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
