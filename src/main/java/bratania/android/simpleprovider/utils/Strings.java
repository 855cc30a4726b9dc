package bratania.android.simpleprovider.utils;

public class Strings {

    /**
     * Joins the string values of the given objects, with no separator.
     */
    public static String join(Object... objects) {
        final StringBuilder sb = new StringBuilder();
        // A null element adds the text null; a null array throws.
        for (Object o : objects)
            sb.append(o);
        return sb.toString();
    }

}
