/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package ixreto.taltenor.danhbai.choibaionline;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "ixreto.taltenor.danhbai.choibaionline.permission.C2D_MESSAGE";
    }
}
