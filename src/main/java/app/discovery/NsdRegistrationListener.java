/*
 * Watches one NSD service registration and cancels it through NsdHelper when the registration
 * fails, or when the system registers the service under a name other than the one requested.
 */
package app.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final String expectedName;
    /**
     * Must match the key that NsdHelper.registrations holds this listener under, or the
     * unregistration finds nothing to remove.
     */
    public final String registrationKey;

    public NsdRegistrationListener(String expectedServiceName, String registrationKey) {
        this.expectedName = expectedServiceName;
        this.registrationKey = registrationKey;
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public void onServiceRegistered(NsdServiceInfo serviceInfo) {
        // NSD can rename a service to resolve a name conflict, for example "Foo" becoming "Foo
        // (2)". A renamed registration is withdrawn rather than kept.
        if (!this.expectedName.equals(serviceInfo.getServiceName())) {
            NsdHelper.unregisterNsdService(this.registrationKey);
        }
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        NsdHelper.unregisterNsdService(this.registrationKey);
    }

    /**
     * Unregistration outcomes need no handling, because the map entry is already removed by
     * NsdHelper.
     */
    @Override // android.net.nsd.NsdManager.RegistrationListener
    public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }
}
