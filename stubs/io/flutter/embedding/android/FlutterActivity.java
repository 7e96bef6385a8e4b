// Stand-in for Flutter's engine embedding: a plain Activity with no engine.
package io.flutter.embedding.android;

public class FlutterActivity extends android.app.Activity {}
