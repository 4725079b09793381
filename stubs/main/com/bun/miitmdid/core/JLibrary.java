// Stand-in for the OAID library, which reads a device identifier that no host here has.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
