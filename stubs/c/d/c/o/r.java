/* Stand-in for Firebase's signed-in user (FirebaseUser). */
package c.d.c.o;

public class r {
    private final String uid;

    public r(String uid) {
        this.uid = uid;
    }

    /** The user's id. */
    public String X() {
        return uid;
    }
}
