/*
 * Binder client for the client-telemetry service. It passes the code 270 and the connection
 * callbacks to its superclass and keeps the TelemetryOptions. Its overrides return constants: the
 * IClientTelemetryService descriptor, the telemetry START action, the RecomposeUtil feature list
 * and the number 203400000. One override wraps a raw IBinder in a TelemetryServiceProxy.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, RequestBuilder requestBuilder, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, ConnectionCallbacks connectionFailedListener) {
        super(context, looper, 270, requestBuilder, connectionCallbacks, connectionFailedListener);
        this.options = telemetryOptions;
    }

    @Override
    public final int f() {
        return 203400000;
    }

    @Override
    public final ApiFeature[] d() {
        return RecomposeUtil.REQUIRED_FEATURES;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean k() {
        return true;
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        // A null binder yields null. An interface already implemented in the same process is
        // reused when it is a TelemetryServiceProxy. Otherwise the binder is wrapped in a new
        // proxy that uses the same descriptor.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final Bundle e() {
        TelemetryOptions telemetryOptions = this.options;
        // getClass() throws a NullPointerException if options is null. The returned Bundle is
        // empty either way.
        telemetryOptions.getClass();
        return new Bundle();
    }
}
