/*
 * Stand-in for the project's Vungle init callback (core.ads.mediation.VungleInitCallback), whose ad
 * service is not served: the callback Vungle.init is given.
 */
package core.ads.mediation;

import com.vungle.warren.InitCallback;

public class VungleInitCallback implements InitCallback {
}
