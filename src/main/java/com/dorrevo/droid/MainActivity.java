/*
 * Android activity that hosts the Flutter engine, keeping FlutterActivity's default behaviour
 * unchanged.
 */
package com.dorrevo.droid;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {}
