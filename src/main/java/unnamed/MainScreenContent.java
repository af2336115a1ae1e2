/*
 * Builds the main screen as a composable whose branch is chosen by the mode byte. Mode 0 wraps
 * everything in a surface whose content is another instance of this class in mode 1. Mode 1
 * renders from the DeliveryState held in sessionState: a loading state shows a centered progress
 * column, a signed-out state shows the login view wired to the view model's login and restore
 * methods, and a signed-in state builds the navigation, a scaffold, dialogs, a navigation bar and
 * an action sheet. The signed-in path takes the current route from the router's back stack and
 * from it derives the tab, the title and whether a detail page is showing. Boolean flags
 * remembered across recompositions decide which overlays appear, and launched effects keyed on the
 * tab, route, title, badge count and pending target pass work to the view model and routers.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Holds the dependencies both modes need. Mode 0 copies every field into the mode 1 instance it
 * creates, so a new field must also be passed in that constructor call or the inner body will not
 * see it.
 */
public final class MainScreenContent implements ComposableFunction {
    public final RiderViewModel authViewModel;
    public final MutableState sessionState;
    public final Navigator navigator;
    public final OrderAlertPlayer pushSettings;
    public final Context context;
    public final PermissionRequester host;
    /**
     * Selects the branch in invoke: 0 emits the outer surface, and any other value renders the
     * screen body.
     */
    public final byte mode;

    public MainScreenContent(RiderViewModel loginViewModel, MutableState session, Navigator navState, OrderAlertPlayer locationTracker, Context appContext, PermissionRequester host, byte mode) {
        this.mode = mode;
        this.authViewModel = loginViewModel;
        this.sessionState = session;
        this.navigator = navState;
        this.pushSettings = locationTracker;
        this.context = appContext;
        this.host = host;
    }

    /**
     * Called with the Composer and an Integer of change flags. Both branches return Unit and
     * either emit content or skip their group.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                // Passes the lowest flag bit and whether the two low bits differ from 2. When
                // shouldExecute returns false, nothing is emitted and skipToGroupEnd keeps the
                // previous output.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // The surface content is wrapped by RememberLambda.rememberComposable under a
                    // fixed key. It is a new instance carrying the same dependencies with mode 1,
                    // which renders the body in the default branch.
                    SurfaceKt.surface(androidx.compose.foundation.layout.c.b, null, PagingComponents.colorTertiary, 0L, 0.0f, 0.0f, null, RememberLambda.rememberComposable(26754964, new MainScreenContent(this.authViewModel, this.sessionState, this.navigator, this.pushSettings, this.context, this.host, (byte) 1), composer), composer, 12583302, 122);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int changedFlags2 = (Integer) obj2;
                if (composer2.shouldExecute(changedFlags2 & 1, (changedFlags2 & 3) != 2)) {
                    // Every branch below reads the current DeliveryState from this store at the
                    // moment it needs a value, rather than from a local copy.
                    MutableState store = this.sessionState;
                    // Loading takes priority. While isLoading is true, neither the login view nor
                    // the signed-in screen is composed, whatever isLoggedIn holds.
                    if (((DeliveryState) store.getValue()).isLoading) {
                        // Each of the three states opens a replace group with its own key.
                        // Switching between loading, signed-out and signed-in therefore replaces
                        // the previous content instead of matching it slot by slot.
                        composer2.startReplaceGroup(-1806737627);
                        Modifier composed = ModifierUtils.composed(androidx.compose.foundation.layout.c.b, new ComposedFactory((byte) 5));
                        Modifier modifier = androidx.compose.ui.platform.a.a(composed, "session_loading");
                        // Centers its single child, which is the column built below.
                        MeasurePolicy maybeCachedBoxMeasurePolicy = ComposeBox.boxOf(Alignments.center, false);
                        // Node emission follows a fixed sequence. It captures the composite key
                        // hash and the local map, materializes the modifier, starts a reusable
                        // node, and then creates the node when inserting or reuses the existing
                        // one otherwise.
                        int i = Long.hashCode(composer2.compositeKeyHash);
                        LocalMap compositionLocalMap = composer2.currentCompositionLocalMap();
                        Modifier materialized = ModifierUtils.materialize(composer2, modifier);
                        ComposeUiNodeCompanion.instance.getClass();
                        Factory applier = ComposeUiNode.Constructor;
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(applier);
                        } else {
                            composer2.useNode();
                        }
                        ComposeSetter setter = ComposeUiNode.SetMeasurePolicy;
                        // Properties are applied in the order measure policy, local map, key hash,
                        // modifier. The column below repeats the same order with its own values.
                        Updater.set(composer2, setter, maybeCachedBoxMeasurePolicy);
                        ComposeSetter setter2 = ComposeUiNode.SetLocalMap;
                        Updater.set(composer2, setter2, compositionLocalMap);
                        ComposeSetter setter3 = ComposeUiNode.SetCompositeKeyHash;
                        // The key hash is written only when the node is new or the remembered hash
                        // differs, which avoids an update on unchanged recompositions.
                        if (composer2.inserting || !Equality.isEqual(composer2.rememberedValue(), i)) {
                            ErrorMapper.reconcileKey(i, composer2, i, setter3);
                        }
                        ComposeSetter setter4 = ComposeUiNode.SetModifier;
                        Updater.set(composer2, setter4, materialized);
                        Modifier materialized2 = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.m(ModifierCompanion.instance, 460.0f), 24.0f);
                        AlignmentHorizontal horizontal = Alignments.centerHorizontal;
                        // Children are spaced 24 apart and centered horizontally.
                        // SpacedAlignedArrangement clamps the gap and aligns the leftover space.
                        ColumnMeasurePolicy maybeCachedColumnMeasurePolicy = ColumnKt.column(new SpacedAlignedArrangement(24.0f, new AlignmentProvider((byte) 1)), horizontal, composer2, 54);
                        int i2 = Long.hashCode(composer2.compositeKeyHash);
                        LocalMap compositionLocalMap2 = composer2.currentCompositionLocalMap();
                        Modifier materialized3 = ModifierUtils.materialize(composer2, materialized2);
                        // This second node nests inside the box because the box's node has not
                        // been closed yet.
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(applier);
                        } else {
                            composer2.useNode();
                        }
                        Updater.set(composer2, setter, maybeCachedColumnMeasurePolicy);
                        Updater.set(composer2, setter2, compositionLocalMap2);
                        if (composer2.inserting || !Equality.isEqual(composer2.rememberedValue(), i2)) {
                            ErrorMapper.reconcileKey(i2, composer2, i2, setter3);
                        }
                        Updater.set(composer2, setter4, materialized3);
                        ((DeliveryState) store.getValue()).getClass();
                        composer2.startReplaceGroup(-2044230790);
                        composer2.endReplaceGroup(false);
                        // The indicator and the message are the column's two children, in this
                        // order.
                        DeliveryCheckBox.showIndicator(null, composer2, 0);
                        PagingComponents.PagingRefreshIndicator("Checking secure session…", composer2, 6, 0);
                        // The two endReplaceGroup(true) calls close the column and then the box,
                        // matching the two startReusableNode calls in reverse order. The final
                        // false call closes the loading group.
                        composer2.endReplaceGroup(true);
                        composer2.endReplaceGroup(true);
                        composer2.endReplaceGroup(false);
                    } else {
                        // Outside loading, isLoggedIn picks between the login view and the full
                        // screen.
                        boolean z = ((DeliveryState) store.getValue()).isLoggedIn;
                        RiderViewModel loginViewModel2 = this.authViewModel;
                        // This marker identifies a remember slot that has never been written.
                        // Every remember block below compares against it, so the first composition
                        // always creates its value.
                        EmptyValue empty = ComposerCompanion.empty;
                        if (!z) {
                            composer2.startReplaceGroup(-58265892);
                            DeliveryState deliveryState = (DeliveryState) store.getValue();
                            // The login reference is rebuilt only when the view model instance
                            // changes or the slot is empty. Otherwise the login view receives the
                            // same function object across recompositions.
                            boolean z2 = composer2.changedInstance(loginViewModel2);
                            Object rememberedValue = composer2.rememberedValue();
                            if (z2 || rememberedValue == empty) {
                                // Binds loginViewModel.login taking two Strings, as the descriptor
                                // states, and exposes it through the ComposableFunction interface.
                                ReflectiveReference loginReference = new ReflectiveReference(2, loginViewModel2, RiderViewModel.class, "login", "login(Ljava/lang/String;Ljava/lang/String;)V", 0, (byte) 1);
                                composer2.updateRememberedValue(loginReference);
                                rememberedValue = loginReference;
                            }
                            ComposableFunction composableFunction = (ComposableFunction) (FunctionReference) rememberedValue;
                            boolean z3 = composer2.changedInstance(loginViewModel2);
                            Object rememberedRestore = composer2.rememberedValue();
                            // The restore reference follows the same rule. Each rememberedValue
                            // call takes the next slot, so these two blocks must stay in this
                            // order.
                            if (z3 || rememberedRestore == empty) {
                                MethodReference restoreReference = new MethodReference(0, loginViewModel2, RiderViewModel.class, "restore", "restore()V", 0, (byte) 10);
                                composer2.updateRememberedValue(restoreReference);
                                rememberedRestore = restoreReference;
                            }
                            // Passes the current state together with the login and restore
                            // callbacks.
                            DeliveryCheckBox.showCheckBox(deliveryState, composableFunction, (ValueSupplier) (FunctionReference) rememberedRestore, composer2, 0);
                            composer2.endReplaceGroup(false);
                        } else {
                            // Signed-in branch. Everything from here to the closing
                            // endReplaceGroup at the end of the branch lives in this group.
                            composer2.startReplaceGroup(-1805769652);

                            ProviderInfo[] value = new ProviderInfo[0];

                            Context context = (Context) composer2.consume(LocalContextKey.LocalContext);

                            Object[] args = Arrays.copyOf(value, 0);

                            // The router comes from loadWithSupplier with an empty key array. Its
                            // launcher combines a LoadAction with a CallbackDispatcher bound to
                            // the context read from LocalContext.
                            LoadAction func = new LoadAction((byte) 4);

                            CallbackDispatcher action = new CallbackDispatcher(context, (byte) 23);

                            ResultLoader launcher = new ResultLoader(func, action, (byte) 6);

                            // The ContextSupplier is rebuilt whenever the context instance
                            // changes, and it is handed to loadWithSupplier as the supplier.
                            boolean changed = composer2.changedInstance(context);
                            Object rememberedValue2 = composer2.rememberedValue();
                            if (changed || rememberedValue2 == empty) {
                                rememberedValue2 = new ContextSupplier(context, (byte) 1);
                                composer2.updateRememberedValue(rememberedValue2);
                            }

                            NavRouteHolder router = (NavRouteHolder) Equality.loadWithSupplier(args, launcher, (ValueSupplier) rememberedValue2, composer2, 0, 4);

                            NavBackStack backStack = router.controller.backStack;
                            // Reads the latest back stack entry through a FlowStateSource over the
                            // router's back stack. The value can be null.
                            BackStackEntry request = (BackStackEntry) Updater.collectAsState(new FlowStateSource(backStack), null, composer2, 48, 2).getValue();
                            // Falls back to jobs when there is no entry, the entry has no node, or
                            // the node's route path is null.
                            String str = "jobs";
                            if (request != null) {
                                LayoutNode node = request.node;
                                String str2 = node != null ? (String) node.routeInfo.path : null;
                                if (str2 != null) {
                                    str = str2;
                                }
                            }
                            // Detail routes are those starting with job/, navigate/, ticket/ or
                            // new-ticket, plus exactly receipt. For example, job/42 is a detail
                            // route, while jobs is not because it lacks the slash.
                            boolean isDetailRoute = TextStringsKt.startsWith(str, "job/", false) || TextStringsKt.startsWith(str, "navigate/", false) || TextStringsKt.startsWith(str, "ticket/", false) || TextStringsKt.startsWith(str, "new-ticket", false) || str.equals("receipt");
                            String str3;
                            // Maps the route to a tab, checking in this order: a ticket or
                            // new-ticket prefix gives support; a job or navigate prefix, or
                            // exactly receipt, gives jobs; any other route is its own tab. For
                            // example, ticket/7 gives support, jobs gives jobs, and tickets
                            // without a slash also gives support.
                            if (TextStringsKt.startsWith(str, "ticket", false) || TextStringsKt.startsWith(str, "new-ticket", false)) {
                                str3 = "support";
                            } else if (TextStringsKt.startsWith(str, "job", false) || TextStringsKt.startsWith(str, "navigate", false) || str.equals("receipt")) {
                                str3 = "jobs";
                            } else {
                                str3 = str;
                            }
                            String str4;
                            // Detail routes get a fixed title. For other routes, the title is the
                            // label of the registered tab whose route equals the tab name, or Jobs
                            // when none matches. For example, alerts shows the label registered
                            // for alerts, and tickets shows the label registered for support.
                            if (TextStringsKt.startsWith(str, "job/", false)) {
                                str4 = "Delivery";
                            } else if (TextStringsKt.startsWith(str, "navigate/", false)) {
                                str4 = "Destination";
                            } else if (TextStringsKt.startsWith(str, "ticket/", false)) {
                                str4 = "Request";
                            } else if (TextStringsKt.startsWith(str, "new-ticket", false)) {
                                str4 = "New request";
                            } else if (str.equals("receipt")) {
                                str4 = "Confirmation";
                            } else {
                                // This linear search stops at the first match, so with duplicate
                                // routes the earlier entry's label wins.
                                Iterator it2 = RouteRegistry.routeTabs.iterator();
                                Object obj12 = null;
                                while (true) {
                                    if (!it2.hasNext()) break;
                                    Object next2 = it2.next();
                                    if (((Wrapper) next2).route.equals(str3)) {
                                        obj12 = next2;
                                        break;
                                    }
                                }
                                Wrapper it = (Wrapper) obj12;
                                if (it != null) {
                                    str4 = it.label;
                                } else {
                                    str4 = "Jobs";
                                }
                            }

                            NavRouteHolder routerState = router;
                            String currentTitle = str4;

                            // The navigation state and the four flags below are remembered without
                            // keys. Each is created once, the flags start false, and all keep
                            // their values across recompositions. These remember calls run
                            // unconditionally in a fixed order; moving one inside a condition
                            // would shift every later slot.
                            Object rememberedValue3 = composer2.rememberedValue();
                            if (rememberedValue3 == empty) {
                                rememberedValue3 = new BackStackState();
                                composer2.updateRememberedValue(rememberedValue3);
                            }
                            BackStackState mainScreenNavigationState = (BackStackState) rememberedValue3;

                            Object rememberedValue4 = composer2.rememberedValue();
                            if (rememberedValue4 == empty) {
                                rememberedValue4 = UiHelpers.createMutableState(Boolean.FALSE);
                                composer2.updateRememberedValue(rememberedValue4);
                            }
                            MutableState showAccountSheet = (MutableState) rememberedValue4;

                            Object rememberedValue5 = composer2.rememberedValue();
                            if (rememberedValue5 == empty) {
                                rememberedValue5 = UiHelpers.createMutableState(Boolean.FALSE);
                                composer2.updateRememberedValue(rememberedValue5);
                            }
                            MutableState privacyDialogOpen = (MutableState) rememberedValue5;

                            Object rememberedValue6 = composer2.rememberedValue();
                            if (rememberedValue6 == empty) {
                                rememberedValue6 = UiHelpers.createMutableState(Boolean.FALSE);
                                composer2.updateRememberedValue(rememberedValue6);
                            }
                            MutableState signOutDialogOpen = (MutableState) rememberedValue6;

                            Object rememberedValue7 = composer2.rememberedValue();
                            if (rememberedValue7 == empty) {
                                rememberedValue7 = UiHelpers.createMutableState(Boolean.FALSE);
                                composer2.updateRememberedValue(rememberedValue7);
                            }
                            // Typed as State but holds a MutableState. The navigation bar further
                            // down is composed only while it is true.
                            State showBottomBar = (MutableState) rememberedValue7;

                            // This Router comes from the LocalRouter composition local and is
                            // separate from the router built above. Both are passed to the
                            // route-resolving effect.
                            Router localRouter = (Router) composer2.consume(CompositionLocals.LocalRouter);
                            Object[] objArr2 = new Object[0];

                            Object rememberedValue8 = composer2.rememberedValue();
                            if (rememberedValue8 == empty) {
                                rememberedValue8 = new RouteStoreFactory((byte) 17);
                                composer2.updateRememberedValue(rememberedValue8);
                            }
                            // The factory slot is remembered once, and rememberLazily is given an
                            // empty key array, so sectionState is created once for this screen.
                            RouteStore sectionState = (RouteStore) Equality.rememberLazily(objArr2, (ValueSupplier) rememberedValue8, composer2);

                            // Boolean read from the crossfadeSpec local and passed to the route
                            // content as canPop.
                            boolean canPop = (Boolean) composer2.consume(PagingComponents.crossfadeSpec);

                            // Picks the DeliverySection for the current tab. Support, alerts,
                            // history and cash match by name, and any other tab, including jobs,
                            // uses jobsSection. Only its loading flag is used, in the scaffold's
                            // first content lambda.
                            DeliverySection currentTab = str3.equals("support") ? ((DeliveryState) sessionState.getValue()).supportSection : str3.equals("alerts") ? ((DeliveryState) sessionState.getValue()).alertsSection : str3.equals("history") ? ((DeliveryState) sessionState.getValue()).historySection : str3.equals("cash") ? ((DeliveryState) sessionState.getValue()).cashSection : ((DeliveryState) sessionState.getValue()).jobsSection;

                            boolean sectionLoading = currentTab.loading;

                            // Each effect lambda is rebuilt when a value it captures changes,
                            // while each launchedEffect call is keyed separately. Here the key is
                            // the tab; the next effect is keyed on the full route, then the stored
                            // title, the badge count, and finally the pending target with the
                            // login flag.
                            boolean z4 = composer2.changedInstance(loginViewModel2) | composer2.changed(str3);
                            Object rememberedValue9 = composer2.rememberedValue();
                            if (z4 || rememberedValue9 == empty) {
                                rememberedValue9 = new NavigateToPathSuspend(loginViewModel2, str3, null);
                                composer2.updateRememberedValue(rememberedValue9);
                            }
                            Effects.launchedEffect(composer2, (ComposableFunction) rememberedValue9, str3);

                            boolean z5 = composer2.changed(str) | composer2.changedInstance(loginViewModel2);
                            Object rememberedValue10 = composer2.rememberedValue();
                            if (z5 || rememberedValue10 == empty) {
                                rememberedValue10 = new NavigateToPathSuspend(str, loginViewModel2, null);
                                composer2.updateRememberedValue(rememberedValue10);
                            }
                            Effects.launchedEffect(composer2, (ComposableFunction) rememberedValue10, str);

                            // The sync effect is keyed on the title stored in DeliveryState, not
                            // on the route-derived title computed above.
                            String key = ((DeliveryState) sessionState.getValue()).currentTitle;

                            boolean z7 = composer2.changed(sessionState) | composer2.changedInstance(loginViewModel2);
                            Object rememberedValue11 = composer2.rememberedValue();
                            if (z7 || rememberedValue11 == empty) {
                                // The sync effect also receives the remembered BackStackState, the
                                // same instance passed to the Dispatcher content in the scaffold.
                                rememberedValue11 = new SyncSuspend(sessionState, loginViewModel2, mainScreenNavigationState, null, (byte) 14);
                                composer2.updateRememberedValue(rememberedValue11);
                            }
                            Effects.launchedEffect(composer2, (ComposableFunction) rememberedValue11, key);

                            // The route-resolving effect is keyed on badgeCount. Its lambda
                            // captures both routers, the current route, the session state and
                            // sectionState.
                            Integer supportBadge = ((DeliveryState) sessionState.getValue()).badgeCount;

                            boolean z8 = composer2.changed(sessionState) | composer2.changed(sectionState) | composer2.changedInstance(localRouter) | composer2.changed(str) | composer2.changedInstance(router);
                            Object rememberedValue12 = composer2.rememberedValue();
                            if (z8 || rememberedValue12 == empty) {
                                rememberedValue12 = new ResolveRouteSuspend(localRouter, str, router, sessionState, sectionState, null);
                                composer2.updateRememberedValue(rememberedValue12);
                            }
                            Effects.launchedEffect(composer2, (ComposableFunction) rememberedValue12, supportBadge);

                            SectionTarget pendingTarget = ((DeliveryState) sessionState.getValue()).assignmentTarget;
                            Boolean loggedIn = ((DeliveryState) sessionState.getValue()).isLoggedIn;

                            boolean z9 = composer2.changed(sessionState) | composer2.changedInstance(loginViewModel2) | composer2.changedInstance(router);
                            Object rememberedTarget = composer2.rememberedValue();
                            if (z9 || rememberedTarget == empty) {
                                rememberedTarget = new TargetNavigationSuspend(loginViewModel2, router, sessionState, null);
                                composer2.updateRememberedValue(rememberedTarget);
                            }
                            // Keyed on both assignmentTarget and isLoggedIn, so a change in either
                            // one is a new key.
                            Effects.launchedEffectWithKeys(pendingTarget, loggedIn, (ComposableFunction) rememberedTarget, composer2);

                            RiderViewModel loginViewModel = loginViewModel2;

                            long containerColor = PagingComponents.colorTertiary;
                            WeakHashMap weakHashMap = SharedCache.cache;
                            ThemeColors themeColors = ThemeProvider.current(composer2).colors;

                            // The scaffold receives four remembered content lambdas with fixed
                            // keys. They are: a ScreenContentLambda with the title, detail flag,
                            // section loading flag and account flag; a TabContentLambda for the
                            // current tab; a Dispatcher over the navigation state; and a
                            // RouteContentLambda with canPop. The container uses colorTertiary and
                            // the current theme colors.
                            Layouts.scaffold(null,
                                    RememberLambda.rememberComposable(-1361032452, new ScreenContentLambda(currentTitle, isDetailRoute, sectionLoading, routerState, loginViewModel, sessionState, showAccountSheet), composer2),
                                    RememberLambda.rememberComposable(-1929004675, new TabContentLambda(str3, routerState, sessionState, (byte) 4), composer2),
                                    RememberLambda.rememberComposable(1797990398, new Dispatcher(mainScreenNavigationState, (byte) 11), composer2),
                                    null,
                                    0,
                                    containerColor, 0L, themeColors,
                                    RememberLambda.rememberComposable(350252871, new RouteContentLambda(routerState, canPop, sessionState, loginViewModel), composer2),
                                    composer2, 806882736);

                            // Each overlay below uses the same pattern. It opens a distinct group
                            // key when shown and the shared key -1809632562 when hidden, followed
                            // by exactly one endReplaceGroup, so toggling one overlay does not
                            // disturb the slots of the next.
                            if ((Boolean) showAccountSheet.getValue()) {
                                composer2.startReplaceGroup(-57978455);
                                Object rememberedValue13 = composer2.rememberedValue();
                                if (rememberedValue13 == empty) {
                                    // Dismissal goes through a StateAction on showAccountSheet. It
                                    // is created once because the flag object never changes.
                                    rememberedValue13 = new StateAction(showAccountSheet, (byte) 16);
                                    composer2.updateRememberedValue(rememberedValue13);
                                }
                                // The account dialog content receives all four flags, so it has
                                // access to the privacy, sign-out and bar flags as well as its
                                // own.
                                RouteRegistry.showDialog("Your account", null, false, (ValueSupplier) rememberedValue13, RememberLambda.rememberComposable(-1849986796, new DialogContentLambda(sessionState, showAccountSheet, showBottomBar, privacyDialogOpen, signOutDialogOpen, (byte) 3), composer2), composer2, 27654, 6);
                            } else {
                                composer2.startReplaceGroup(-1809632562);
                            }
                            composer2.endReplaceGroup(false);

                            if ((Boolean) privacyDialogOpen.getValue()) {
                                composer2.startReplaceGroup(-57931414);
                                Object rememberedValue14 = composer2.rememberedValue();
                                if (rememberedValue14 == empty) {
                                    rememberedValue14 = new StateAction(privacyDialogOpen, (byte) 17);
                                    composer2.updateRememberedValue(rememberedValue14);
                                }
                                RouteRegistry.showDialog("App & privacy", null, false, (ValueSupplier) rememberedValue14, RememberLambda.rememberComposable(1965503307, new StatusPanelRenderer(sessionState, privacyDialogOpen, (byte) 1), composer2), composer2, 27654, 6);
                            } else {
                                composer2.startReplaceGroup(-1809632562);
                            }
                            composer2.endReplaceGroup(false);

                            if ((Boolean) showBottomBar.getValue()) {
                                composer2.startReplaceGroup(-57902607);

                                // The navigation bar gets four callbacks, each rebuilt when an
                                // instance it captures changes. They are a SelectionCallback on
                                // pushSettings, a TaskDispatcher on context and host, a
                                // ContextSupplier on context, and a TaskDispatcher on pushSettings
                                // plus the bar flag itself.
                                boolean z12 = composer2.changedInstance(this.pushSettings);
                                Object rememberedValue15 = composer2.rememberedValue();
                                if (z12 || rememberedValue15 == empty) {
                                    rememberedValue15 = new SelectionCallback(this.pushSettings, (byte) 14);
                                    composer2.updateRememberedValue(rememberedValue15);
                                }
                                ValueSupplier ql = (ValueSupplier) rememberedValue15;

                                boolean z13 = composer2.changedInstance(this.context) | composer2.changedInstance(this.host);
                                Object rememberedValue16 = composer2.rememberedValue();
                                if (z13 || rememberedValue16 == empty) {
                                    rememberedValue16 = new TaskDispatcher(this.context, this.host, (byte) 15);
                                    composer2.updateRememberedValue(rememberedValue16);
                                }
                                ValueSupplier ql2 = (ValueSupplier) rememberedValue16;

                                boolean z14 = composer2.changedInstance(this.context);
                                Object rememberedValue17 = composer2.rememberedValue();
                                if (z14 || rememberedValue17 == empty) {
                                    rememberedValue17 = new ContextSupplier(this.context, (byte) 0);
                                    composer2.updateRememberedValue(rememberedValue17);
                                }
                                ValueSupplier ql3 = (ValueSupplier) rememberedValue17;

                                boolean z15 = composer2.changedInstance(this.pushSettings);
                                Object rememberedValue18 = composer2.rememberedValue();
                                if (z15 || rememberedValue18 == empty) {
                                    rememberedValue18 = new TaskDispatcher(this.pushSettings, showBottomBar, (byte) 16);
                                    composer2.updateRememberedValue(rememberedValue18);
                                }
                                ValueSupplier ql4 = (ValueSupplier) rememberedValue18;
                                NavBar.navigationBar(this.navigator, ql, ql2, ql3, ql4, composer2, 0);
                            } else {
                                composer2.startReplaceGroup(-1809632562);
                            }
                            composer2.endReplaceGroup(false);

                            if ((Boolean) signOutDialogOpen.getValue()) {
                                composer2.startReplaceGroup(-57865541);

                                String signOutMessage;
                                // A non-null unconfirmedAction switches to the longer warning that
                                // pending request data will be erased.
                                if (((DeliveryState) sessionState.getValue()).unconfirmedAction != null) {
                                    signOutMessage = "An action is unconfirmed. Check the server record before repeating it after sign-in. Local session and pending request data will be erased.";
                                } else {
                                    signOutMessage = "Your session will be removed from this phone. Route GPS will stop.";
                                }

                                boolean z16 = composer2.changedInstance(loginViewModel);
                                Object rememberedValue19 = composer2.rememberedValue();
                                if (z16 || rememberedValue19 == empty) {
                                    // ConfirmSignOutLambda captures the view model and the dialog
                                    // flag. It fills the first callback slot after the four texts,
                                    // and the StateAction on the flag fills the second.
                                    rememberedValue19 = new ConfirmSignOutLambda(loginViewModel, signOutDialogOpen, (byte) 1);
                                    composer2.updateRememberedValue(rememberedValue19);
                                }

                                Object dismissAction = rememberedValue19;

                                Object rememberedValue20 = composer2.rememberedValue();
                                if (rememberedValue20 == empty) {
                                    rememberedValue20 = new StateAction(signOutDialogOpen, (byte) 15);
                                    composer2.updateRememberedValue(rememberedValue20);
                                }
                                RouteRegistry.showConfirmDialog(
                                        "Sign out?",
                                        signOutMessage,
                                        "Sign out",
                                        "Stay signed in",
                                        (ValueSupplier) dismissAction,
                                        (ValueSupplier) rememberedValue20,
                                        true,
                                        composer2,
                                        1772934,
                                        0);
                            } else {
                                composer2.startReplaceGroup(-1809632562);
                            }
                            composer2.endReplaceGroup(false);
                            // Only the first pending callback is handled at a time, and its label
                            // keys the effect below. When there is no callback, the key is null
                            // and no sheet is composed.
                            Callback sheetCallback = (Callback) CollectionUtil.firstOrNull(((DeliveryState) sessionState.getValue()).pendingCallbacks);
                            String stateKey = sheetCallback != null ? sheetCallback.label() : null;

                            boolean changed5 = composer2.changedInstance(sheetCallback) | composer2.changedInstance(this.pushSettings);
                            Object rememberedValue21 = composer2.rememberedValue();
                            if (changed5 || rememberedValue21 == empty) {
                                // Captures the callback, which may be null, together with
                                // pushSettings.
                                rememberedValue21 = new SuspendLambda(sheetCallback, this.pushSettings, null, (byte) 22);
                                composer2.updateRememberedValue(rememberedValue21);
                            }
                            Effects.launchedEffect(composer2, (ComposableFunction) rememberedValue21, stateKey);

                            // The two group keys differ by one, so the empty branch and the sheet
                            // branch are separate groups.
                            if (sheetCallback == null) {
                                composer2.startReplaceGroup(-1793156962);
                                composer2.endReplaceGroup(false);
                            } else {
                                composer2.startReplaceGroup(-1793156961);
                                boolean z17 = composer2.changedInstance(loginViewModel) | composer2.changedInstance(sheetCallback) | composer2.changedInstance(routerState);
                                Object rememberedValue22 = composer2.rememberedValue();
                                if (z17 || rememberedValue22 == empty) {
                                    // Both sheet actions capture the view model and the callback.
                                    // The RouteQuery also gets the router and is rebuilt when any
                                    // of the three changes.
                                    rememberedValue22 = new RouteQuery(loginViewModel, sheetCallback, routerState, (byte) 7);
                                    composer2.updateRememberedValue(rememberedValue22);
                                }
                                ValueSupplier ql5 = (ValueSupplier) rememberedValue22;

                                boolean z18 = composer2.changedInstance(loginViewModel) | composer2.changedInstance(sheetCallback);
                                Object rememberedValue23 = composer2.rememberedValue();
                                if (z18 || rememberedValue23 == empty) {
                                    rememberedValue23 = new TaskDispatcher(loginViewModel, sheetCallback, (byte) 14);
                                    composer2.updateRememberedValue(rememberedValue23);
                                }
                                ValueSupplier ql6 = (ValueSupplier) rememberedValue23;
                                UiHelpers.ActionSheet(sheetCallback, ql5, ql6, composer2, 0);
                                composer2.endReplaceGroup(false);
                            }
                            // Closes the signed-in group opened with -1805769652.
                            composer2.endReplaceGroup(false);
                        }
                    }
                } else {
                    // The flags allowed skipping, so the previous output of the whole body is
                    // kept.
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
