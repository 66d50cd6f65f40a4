/* Stand-in for FirebaseUI's flow parameters; the stand-in sign-in screen uses none of them. */
package c.c.a.a.h.a;

import java.io.Serializable;
import java.util.List;

import c.c.a.a.b_2.a_2;

public class b_2 implements Serializable {
    public b_2(String appName, List<a_2> providers, int theme, int logo, String termsUrl, String privacyUrl,
               boolean enableCredentials, boolean enableHints, boolean enableAnonymousUpgrade) {
    }
}
