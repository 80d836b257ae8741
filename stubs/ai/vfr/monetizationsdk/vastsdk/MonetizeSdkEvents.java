// Stand-in for the VFR monetization SDK's event callbacks.
package ai.vfr.monetizationsdk.vastsdk;

public interface MonetizeSdkEvents {
    void onSdkInitialized();
}
