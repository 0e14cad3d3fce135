package com.nf.base;

import android.app.Application;

/**
 * The application base that MyApplication builds on; the managers are started by its subclass.
 */
public class BaseApplication extends Application {
}
