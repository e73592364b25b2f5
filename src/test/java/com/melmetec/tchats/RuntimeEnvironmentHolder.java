package com.melmetec.tchats;
class RuntimeEnvironmentHolder { static android.app.Application app() { return org.robolectric.RuntimeEnvironment.getApplication(); } }
