package bratania.android.simpleprovider;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;

public class SimpleContract {

    /**
     * The URI of a table of a provider: {@code content://<authority>/<table class's simple name>}.
     */
    public static Uri getContentUri(Context context, Class<? extends ContentProvider> providerClass,
                                    Class<?> tableClass) {
        // The path is the table class's simple name, so renaming that class changes the URI and
        // the table SimpleProvider looks up.
        return new Uri.Builder()
                .scheme("content")
                .authority(SimpleProvider.getAuthorities(context, providerClass))
                .appendPath(tableClass.getSimpleName())
                .build();
    }

}
