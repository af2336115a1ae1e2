/*
 * Entry activity that sets up edge-to-edge system bars, registers two notification channels,
 * routes assignment-opening intents into the view model's state, and hosts the Compose content. A
 * view model reference is prepared in the constructor, and `handleIntent` uses it both from
 * `onCreate` and from `onNewIntent`. The intent is handled before the content is set, so the first
 * composition already sees any assignment target. The Compose host is reused when one is already
 * the content child; otherwise a new one is created and the view-tree owners are attached before
 * it is installed.
 */
package com.ralsalio.deliverypartner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.ActivityProducer;
import unnamed.ComponentActivity;
import unnamed.ComposableLambda;
import unnamed.Reflection;
import unnamed.Dispatcher;
import unnamed.SelectionCallback;
import unnamed.CoroutinesKt;
import unnamed.StateFlow;
import unnamed.RequestBuilder;
import unnamed.AudioChannels;
import unnamed.DeliveryState;
import unnamed.DeliveryViewModel;
import unnamed.TextStringsKt;
import unnamed.NotificationAssignmentTarget;
import unnamed.ComposedKt;
import unnamed.RecomposeUtil;
import unnamed.ActivityDefaults;
import unnamed.ComposeView;
import unnamed.SystemBarStyler;
import unnamed.SystemBarStylerBase;
import unnamed.SystemBarStylerApi30;
import unnamed.SystemBarStylerApi35;
import unnamed.EdgeToEdgeApplier;
import unnamed.ComposeEdgeProbeView;
import unnamed.SystemBarStyle;
import unnamed.SystemBarStyleLambda;
import unnamed.ResultKt;
import unnamed.KClass;

public final class MainActivity extends ComponentActivity
{
    public static final int defaultValue = 0;

    /**
     * Holds the view model class together with its store, factory and extras producers;
     * `handleIntent` calls `getValue` on it to obtain the `DeliveryViewModel`.
     */
    public final RequestBuilder viewModelLazy;

    public MainActivity()
    {
        SelectionCallback factoryProducer = new SelectionCallback(this, (byte) 12);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(DeliveryViewModel.class);
        ActivityProducer storeProducer = new ActivityProducer(this, (byte) 0);
        ActivityProducer extrasProducer = new ActivityProducer(this, (byte) 1);
        RequestBuilder builder = new RequestBuilder(0);
        builder.viewModelClass = viewModelClass;
        builder.storeProducer = storeProducer;
        builder.factoryProducer = factoryProducer;
        builder.extrasProducer = extrasProducer;
        this.viewModelLazy = builder;
    }

    public final void handleIntent(Intent intent)
    {
        String action;
        // Only an action that starts with the `OPEN_ASSIGNMENT:` prefix is handled, compared
        // case-sensitively. Text after the prefix is not read.
        if (intent != null &&
            (action = intent.getAction()) != null &&
            TextStringsKt.startsWith(action, "com.ralsalio.deliverypartner.OPEN_ASSIGNMENT:", false)) {
            DeliveryViewModel viewModel = (DeliveryViewModel) viewModelLazy.getValue();
            String extraRider = "com.ralsalio.deliverypartner.extra.ASSIGNMENT_RIDER_ID";
            // A missing extra reads as 0.
            long riderId = intent.getLongExtra(extraRider, 0L);
            long orderId = intent.getLongExtra("com.ralsalio.deliverypartner.extra.ASSIGNMENT_ORDER_ID", 0L);
            long runId = intent.getLongExtra("com.ralsalio.deliverypartner.extra.ASSIGNMENT_RUN_ID", 0L);

            NotificationAssignmentTarget payload = new NotificationAssignmentTarget(riderId, orderId, runId);
            // All three ids must be positive. For example, rider 5, order 9 and run 0 leave the
            // state unchanged.
            if (riderId > 0L && orderId > 0L && runId > 0L) {
                StateFlow stateHolder = viewModel.stateFlow;
                // Retry until the updated state is stored without a concurrent change in between.
                while (true) {
                    Object old = stateHolder.getValue();
                    DeliveryState prev = (DeliveryState) old;
                    prev.getClass();
                    // The copy is built from the value just read, so each retry starts from the
                    // latest state and carries the same payload.
                    DeliveryState payloadValue = DeliveryState.copy(prev, false, false, null, false, null, false, null,
                            null, null, null, null, null, null, false, null, null, null, null, 0, null, null, payload,
                            null, 0L, false, false, 130023423);
                    if (stateHolder.compareAndSet(old, payloadValue)) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Two styles are built here, the first and the second, and both are passed to the
        // edge-to-edge applier.
        SystemBarStyleLambda darkLambda = new SystemBarStyleLambda((byte) 12);
        SystemBarStyle darkStyle = new SystemBarStyle(0, 0, darkLambda);
        SystemBarStyleLambda lightLambda = new SystemBarStyleLambda((byte) 12);
        SystemBarStyle lightStyle = new SystemBarStyle(-419430401, -2145707237, lightLambda);

        View root = getWindow().getDecorView();
        root.getClass();
        SystemBarStylerBase styler = ResultKt.systemBarStyler;
        // The styler is created once and cached in `ResultKt.systemBarStyler`: API 35 and up, API
        // 30 to 34, or the base styler otherwise.
        if (styler == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                styler = new SystemBarStylerApi35();
            } else if (sdk >= 30) {
                styler = new SystemBarStylerApi30();
            } else {
                styler = new SystemBarStylerBase();
            }
            ResultKt.systemBarStyler = styler;
        }

        EdgeToEdgeApplier startProbe = new EdgeToEdgeApplier(styler, darkStyle, lightStyle, this, root, (byte) 1);
        ViewGroup rootGroup = (ViewGroup) root;
        // Scans the decor children for one whose tag is a `SystemBarStyler`. If one is found, no
        // new probe view is added.
        boolean existing = false;
        int index = 0;
        int count = rootGroup.getChildCount();
        while (index < count) {
            int current = index;
            index++;
            View child = rootGroup.getChildAt(current);
            // A null child inside the counted range is treated as an index error.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof SystemBarStyler) {
                existing = true;
                break;
            }
        }
        if (!existing) {
            Context context = rootGroup.getContext();
            // The probe is tagged with the styler, made GONE (8) and set not to draw, so it takes
            // no space and stays invisible.
            Object observer = new ComposeEdgeProbeView(startProbe, context);
            ((View) observer).setTag(styler);
            ((View) observer).setVisibility(8);
            ((View) observer).setWillNotDraw(true);
            rootGroup.addView((View) observer);
        }
        // The applier runs once right away, instead of waiting for the probe.
        startProbe.run();
        Window window = getWindow();
        window.getClass();
        styler.configureWindow(window);

        AudioAttributes attrs = AudioChannels.NOTIFICATION_ATTRIBUTES;
        Context context2 = getApplicationContext();
        context2.getClass();
        NotificationManager manager = context2.getSystemService(NotificationManager.class);
        // Channels are registered only when the manager is available. If a channel id already
        // exists, the system keeps the sound and vibration the user already has for it.
        if (manager != null) {
            NotificationChannel assignmentChannel = new NotificationChannel(
                "new_delivery_assignments_v1",
                "New Delivery Assignments",
                NotificationManager.IMPORTANCE_HIGH);
            assignmentChannel.setDescription("Time-sensitive assignments for this authenticated rider.");
            assignmentChannel.setSound(AudioChannels.defaultSoundUri(context2), AudioChannels.NOTIFICATION_ATTRIBUTES);
            assignmentChannel.enableVibration(true);
            // The pattern alternates off and on in milliseconds: start at once, vibrate 280, pause
            // 180, vibrate 280.
            assignmentChannel.setVibrationPattern(new long[] {0L, 280L, 180L, 280L});
            assignmentChannel.setShowBadge(true);
            NotificationChannel generalChannel = new NotificationChannel(
                "general_delivery_updates_v1",
                "Delivery Updates",
                NotificationManager.IMPORTANCE_DEFAULT);
            generalChannel.setDescription("Quieter delivery, support and account updates.");
            // The general channel is silent and does not vibrate.
            generalChannel.setSound(null, null);
            generalChannel.enableVibration(false);
            generalChannel.setShowBadge(true);
            manager.createNotificationChannel(assignmentChannel);
            manager.createNotificationChannel(generalChannel);
        }

        // The launch intent is handled before the content is set, so the state already holds any
        // target when the content is first drawn.
        this.handleIntent(this.getIntent());
        Object captured = new Dispatcher(this, (byte) 10);
        ComposableLambda content = new ComposableLambda(-188209253, true, (Dispatcher) captured);
        ViewGroup.LayoutParams params = ActivityDefaults.LAYOUT_PARAMS;
        View contentView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView holder = contentView instanceof ComposeView ? (ComposeView) contentView : null;
        // An existing `ComposeView` is reused and only gets new content, which avoids adding a
        // second host.
        if (holder != null) {
            holder.setParentCompositionContext(null);
            holder.setContent(content);
            return;
        }
        ComposeView newView = new ComposeView(this);
        newView.setParentCompositionContext(null);
        newView.setContent(content);
        View decor = getWindow().getDecorView();
        // Each view-tree owner is set only when it is missing, so owners that are already attached
        // are not replaced.
        if (RecomposeUtil.findLifecycleOwner(decor) == null) {
            decor.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ComposedKt.findViewModelStoreOwner(decor) == null) {
            decor.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (CoroutinesKt.findSavedStateRegistryOwner(decor) == null) {
            decor.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        this.setContentView(newView, ActivityDefaults.LAYOUT_PARAMS);
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        intent.getClass();
        super.onNewIntent(intent);
        // `setIntent` makes later `getIntent` calls return this intent, and it is then handled the
        // same way as a launch intent.
        this.setIntent(intent);
        this.handleIntent(intent);
    }
}
