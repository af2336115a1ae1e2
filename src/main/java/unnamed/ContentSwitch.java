/*
 * Draws one of six delivery screen blocks, picked by a kind byte fixed at construction, from five
 * untyped slots whose meaning depends on the kind. Kind 0 lays out three stat cards in a row or a
 * column by measured text width, 1 an avatar row with an optional action, 2 the availability card,
 * 3 the account section, 4 the notification status and buttons, and any other kind the cash
 * handover button. Each call to c casts the receiver, composer and changed flags, draws only when
 * composer.N returns true, and otherwise calls composer.Q. The slots must hold the types each case
 * casts them to, or c throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Composable content blocks of the delivery screens, selected by kind.
public final class ContentSwitch implements gm0 {
   /**
    * Selects the branch of c; values 0 to 4 have their own case and every other value falls to the
    * cash handover button.
    */
   public final byte kind;
   /**
    * The five slots hold per-kind arguments in a fixed order; for kind 0, first is the value list,
    * second the density, third the text measurer, and fourth and fifth the value and label styles.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;

   public ContentSwitch(Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   /**
    * Runs the branch for kind with receiver as the layout scope, composerArg as the composer and
    * changedArg as the Integer flags; every branch except a failed kind 0 width search returns
    * bs2.a.
    */
   @Override
   public final Object c(Object receiver, Object composerArg, Object changedArg) {
      byte kind = this.kind;
      ha1 modifierCompanion = ha1.a;
      // qv.a is the sentinel compared with values read back through composer.K() before a new
      // callback is built and stored with composer.f0.
      bn empty = qv.a;
      bs2 unit = bs2.a;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            int changedFlag = 4;
            List values = (List)first;
            x60 density = (x60)second;
            lk2 textMeasurer = (lk2)third;
            wk2 valueStyle = (wk2)fourth;
            wk2 labelStyle = (wk2)fifth;
            al scope = (al)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            vj topAlignment = xn0.p;
            // Calling getClass on the scope throws a NullPointerException when the receiver is
            // null, before anything is drawn.
            scope.getClass();
            // When neither bit of 6 is set, the flags get 4 if composer.f(scope) is true and 2 if
            // not, before the test below reads them.
            if ((changed & 6) == 0) {
               changed |= !composer.f(scope) ? 2 : changedFlag;
            }

            // With the flags masked by 0x13, the body runs only when composer.N returns true; a
            // false result goes to composer.Q at the end of this case and nothing else is drawn.
            if (composer.N(changed & 1, (changed & 0x13) != 18)) {
               // Precondition: values holds at least three strings, since indexes 0, 1 and 2 are
               // read below, and index 2 is shown as the cash figure.
               ArrayList valueWidths = new ArrayList<>(cr.I(values, 10));
               Iterator valueIterator = values.iterator();

               while (valueIterator.hasNext()) {
                  // Shifting c right by 32 keeps its high half, which the code uses as the
                  // measured width of each value in valueStyle.
                  valueWidths.add(Integer.valueOf((int)(lk2.a(textMeasurer, (String)valueIterator.next(), valueStyle).c >> 32)));
               }

               // The card labels are measured in labelStyle as separate words, so "Delivered" and
               // "today" count on their own, matching the two-line label of the middle card.
               Iterable labels = ue0.u(new String[]{"Delivered", "today", "Active", "Cash held"});
               ArrayList labelWidths = new ArrayList<>(cr.I(labels, 10));

               for (String label : (Iterable<String>)labels) {
                  labelWidths.add(Integer.valueOf((int)(lk2.a(textMeasurer, label, labelStyle).c >> 32)));
               }

               // A linear scan keeps the largest width by compareTo; with widths 40, 96 and 72 it
               // keeps 96, and on a tie the earlier entry stays.
               Iterator widthIterator = br.c0(valueWidths, labelWidths).iterator();
               if (widthIterator.hasNext()) {
                  Comparable widest = (Comparable)widthIterator.next();

                  while (widthIterator.hasNext()) {
                     Comparable candidate = (Comparable)widthIterator.next();
                     if (widest.compareTo(candidate) < 0) {
                        widest = candidate;
                     }
                  }

                  float widestText = ((Number)widest).intValue();
                  x60 scopeDensity = scope.a;
                  long constraints = scope.b;
                  // maxWidth is the constraint width converted through scopeDensity.u0 and then
                  // density.A when ux.d(constraints) is true, and positive infinity otherwise;
                  // infinity always passes the row test and gives one value line.
                  float maxWidth = density.A(ux.d(constraints) ? scopeDensity.u0(ux.h(constraints)) : Float.POSITIVE_INFINITY);
                  // Worked case with converted values of 360 for maxWidth, 12 for padding and 8
                  // for spacing: each card gets (360 - 16) / 3 - 24, about 90.7, so a widest text
                  // of 90 fits in one row and 91 does not; a maxWidth of 0 or less always goes to
                  // the column.
                  float padding = density.A(12.0F);
                  float spacing = density.A(8.0F);
                  // The three cards share one row only if each card still fits the widest text.
                  boolean fitsInRow = maxWidth > 0.0F && (maxWidth - spacing * 2.0F) / 3.0F - 2.0F * padding >= widestText;
                  // valueLines depends only on the cash value: with maxWidth 300 and padding 12
                  // the limit is 276, so a cash text 290 wide gets two lines, and all three cards
                  // receive that same count.
                  int valueLines;
                  if ((int)(lk2.a(textMeasurer, (String)values.get(2), valueStyle).c >> 32) > maxWidth - 2.0F * padding) {
                     valueLines = 2;
                  } else {
                     valueLines = 1;
                  }

                  // In this layout all three cards are children of a single row node built on
                  // androidx.compose.foundation.layout.c.a.
                  if (fitsInRow) {
                     composer.V(-581133055);
                     FillElement fillWidth = androidx.compose.foundation.layout.c.a;
                     d12 rowPolicy = c12.a(new te(8.0F, new cd((byte)1)), topAlignment, composer, 6);
                     int hash = Long.hashCode(composer.T);
                     op1 locals = composer.l();
                     ka1 materialized = tf2.s(composer, fillWidth);
                     nv.b.getClass();
                     jw factory = mv.b;
                     // Emit a layout node: create or reuse it, then set its policy, locals, hash and modifier.
                     composer.Y();
                     if (composer.S) {
                        composer.k(factory);
                     } else {
                        composer.i0();
                     }

                     b20.s(composer, mv.f, rowPolicy);
                     b20.s(composer, mv.e, locals);
                     ds setCompositeHash = mv.g;
                     if (composer.S || !yv0.f(composer.K(), hash)) {
                        cm1.t(hash, composer, hash, setCompositeHash);
                     }

                     b20.s(composer, mv.d, materialized);
                     // Each card gets its label, value, a key string, e12.a() and the shared
                     // valueLines; the middle label carries a line break.
                     DashboardComponents.StatCard("Active", (String)values.get(0), "active", e12.a(), valueLines, composer, 390, 0);
                     DashboardComponents.StatCard("Delivered\ntoday", (String)values.get(1), "delivered", e12.a(), valueLines, composer, 390, 0);
                     DashboardComponents.StatCard("Cash held", (String)values.get(2), "cash", e12.a(), valueLines, composer, 390, 0);
                     composer.p(true);
                     composer.p(false);
                  } else {
                     // In the narrow layout a column holds a row of the first two cards, and the
                     // cash card follows in the column below that row.
                     composer.V(-581121682);
                     wr columnPolicy = ur.a(new te(8.0F, new cd((byte)1)), xn0.s, composer, 6);
                     int hash = Long.hashCode(composer.T);
                     op1 locals = composer.l();
                     ka1 materialized = tf2.s(composer, modifierCompanion);
                     nv.b.getClass();
                     jw factory = mv.b;
                     composer.Y();
                     if (composer.S) {
                        composer.k(factory);
                     } else {
                        composer.i0();
                     }

                     ds setMeasurePolicy = mv.f;
                     b20.s(composer, setMeasurePolicy, columnPolicy);
                     ds setLocalMap = mv.e;
                     b20.s(composer, setLocalMap, locals);
                     ds setCompositeHash = mv.g;
                     if (composer.S || !yv0.f(composer.K(), hash)) {
                        cm1.t(hash, composer, hash, setCompositeHash);
                     }

                     ds setModifier = mv.d;
                     b20.s(composer, setModifier, materialized);
                     // The inner row is built with the same node sequence as the row branch,
                     // reusing factory and the setter keys fetched for the column.
                     FillElement fillWidth = androidx.compose.foundation.layout.c.a;
                     d12 rowPolicy = c12.a(new te(8.0F, new cd((byte)1)), topAlignment, composer, 6);
                     int rowHash = Long.hashCode(composer.T);
                     op1 rowLocals = composer.l();
                     ka1 rowModifier = tf2.s(composer, fillWidth);
                     composer.Y();
                     if (composer.S) {
                        composer.k(factory);
                     } else {
                        composer.i0();
                     }

                     b20.s(composer, setMeasurePolicy, rowPolicy);
                     b20.s(composer, setLocalMap, rowLocals);
                     if (composer.S || !yv0.f(composer.K(), rowHash)) {
                        cm1.t(rowHash, composer, rowHash, setCompositeHash);
                     }

                     b20.s(composer, setModifier, rowModifier);
                     DashboardComponents.StatCard("Active", (String)values.get(0), "active", e12.a(), valueLines, composer, 390, 0);
                     DashboardComponents.StatCard("Delivered\ntoday", (String)values.get(1), "delivered", e12.a(), valueLines, composer, 390, 0);
                     // Only the first two cards come before this composer.p(true); the cash card
                     // follows it, with null in place of e12.a() and 8 as the last argument,
                     // whereas in the row branch all three cards come before the p(true) call.
                     composer.p(true);
                     DashboardComponents.StatCard("Cash held", (String)values.get(2), "cash", null, valueLines, composer, 390, 8);
                     composer.p(true);
                     composer.p(false);
                  }
               } else {
                  // If the width iterator yields nothing, on0.m() is called and the case returns
                  // null instead of bs2.a.
                  on0.m();
                  unit = null;
               }
            } else {
               composer.Q();
            }

            return unit;
         }
         // Kind 1 draws a row of an avatar showing the icon, a title and subtitle column, and an
         // action button only when an action label is given.
         case 1: {
            String actionLabel = (String)first;
            AppIcon icon = (AppIcon)second;
            String title = (String)third;
            String subtitle = (String)fourth;
            ql0 onAction = (ql0)fifth;
            xr rowScope = (xr)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            rowScope.getClass();
            if (composer.N(changed & 1, (changed & 0x11) != 16)) {
               vj centerAlignment = xn0.q;
               d12 rowPolicy = c12.a(new te(12.0F, new cd((byte)1)), centerAlignment, composer, 54);
               int hash = Long.hashCode(composer.T);
               op1 locals = composer.l();
               ka1 materialized = tf2.s(composer, modifierCompanion);
               nv.b.getClass();
               jw factory = mv.b;
               composer.Y();
               if (composer.S) {
                  composer.k(factory);
               } else {
                  composer.i0();
               }

               ds setMeasurePolicy = mv.f;
               b20.s(composer, setMeasurePolicy, rowPolicy);
               ds setLocalMap = mv.e;
               b20.s(composer, setLocalMap, locals);
               ds setCompositeHash = mv.g;
               if (composer.S || !yv0.f(composer.K(), hash)) {
                  cm1.t(hash, composer, hash, setCompositeHash);
               }

               ds setModifier = mv.d;
               b20.s(composer, setModifier, materialized);
               long avatarColor = DeliveryUi.avatarColor;
               // The avatar is drawn by ue2.a with DeliveryUi's avatar shape and colour, and its
               // content is the IconLambda for icon wrapped by qk1.w with a fixed int.
               ue2.a(null, DeliveryUi.avatarShape, avatarColor, 0L, 0.0F, 0.0F, null, qk1.w(390350891, new IconLambda(icon, (byte)4), composer), composer, 12583344, 121);
               // Weight 1 with fill true lets the text column take the width left between the
               // avatar and the optional button.
               LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
               wr columnPolicy = ur.a(new te(4.0F, new cd((byte)1)), xn0.s, composer, 6);
               int columnHash = Long.hashCode(composer.T);
               op1 columnLocals = composer.l();
               ka1 columnModifier = tf2.s(composer, weight);
               composer.Y();
               if (composer.S) {
                  composer.k(factory);
               } else {
                  composer.i0();
               }

               b20.s(composer, setMeasurePolicy, columnPolicy);
               b20.s(composer, setLocalMap, columnLocals);
               if (composer.S || !yv0.f(composer.K(), columnHash)) {
                  cm1.t(columnHash, composer, columnHash, setCompositeHash);
               }

               b20.s(composer, setModifier, columnModifier);
               ob0 localTypography = lr2.a;
               // The title uses the typography's h style read through lr2.a, and the subtitle
               // below uses its l style with the secondary text colour.
               ek2.b(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((kr2)composer.j(localTypography)).h, composer, 0, 0, 65534);
               wk2 subtitleStyle = ((kr2)composer.j(localTypography)).l;
               ek2.b(subtitle, null, DeliveryUi.secondaryTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 384, 0, 65530);
               composer.p(true);
               // A null actionLabel leaves out the button, so onAction is used only when a label
               // is present; both paths call composer.V with adjacent constants before
               // composer.p(false).
               if (actionLabel == null) {
                  composer.V(1666169422);
               } else {
                  composer.V(1666169423);
                  // The button calls onAction and shows actionLabel through TextLambda; its
                  // modifier comes from c.d with 48 as the first size and NaN as the second.
                  ds1.e(onAction, androidx.compose.foundation.layout.c.d(modifierCompanion, 48.0F, Float.NaN), false, null, null, null, qk1.w(-1786041391, new TextLambda(actionLabel, (byte)2), composer), composer, 805306416, 508);
               }

               composer.p(false);
               composer.p(true);
            } else {
               composer.Q();
            }

            return unit;
         }
         // Kind 2 draws the availability card from the profile, UI state, partner, orders and view
         // model slots.
         case 2: {
            RiderProfile profile = (RiderProfile)first;
            DeliveryUiState state = (DeliveryUiState)second;
            PartnerDetails partner = (PartnerDetails)third;
            OrdersState orders = (OrdersState)fourth;
            DeliveryViewModel viewModel = (DeliveryViewModel)fifth;
            a01 scope = (a01)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            scope.getClass();
            if (composer.N(changed & 1, (changed & 0x11) != 16)) {
               // A missing profile shows as unavailable and marks the card as having no profile.
               boolean available = profile != null && profile.available;
               boolean hasProfile = profile != null;
               // Toggling is allowed only when nothing is busy, pending or refreshing, partner
               // details exist and no order is active; for example an active order disables it
               // even for an idle rider.
               boolean canToggle = !state.isBusy && state.pendingAction == null && !state.isRefreshing && partner != null && orders.activeOrder == null;
               // The member reference to setAvailability is rebuilt only when
               // composer.h(viewModel) is true or the value read by composer.K() still equals
               // qv.a, and the new one is handed to composer.f0.
               boolean viewModelChanged = composer.h(viewModel);
               Object remembered = composer.K();
               if (viewModelChanged || remembered == empty) {
                  remembered = new MemberReference(1, viewModel, DeliveryViewModel.class, "setAvailability", "setAvailability(Z)V", 0, (byte)2);
                  composer.f0(remembered);
               }

               // The card receives the stored reference as its callback, a one-argument reference
               // to the view model's setAvailability taking a boolean.
               DashboardComponents.AvailabilityCard(available, hasProfile, canToggle, (bm0)(qm0)remembered, composer, 0);
            } else {
               composer.Q();
            }

            return unit;
         }
         // Kind 3 draws the account section: a header row with avatar, name and subtitle, info
         // rows, and three buttons that each work on the sheet state and one other state.
         case 3: {
            ec2 uiState = (tc1)first;
            tc1 sheetState = (tc1)second;
            tc1 alertsState = (tc1)third;
            tc1 privacyState = (tc1)fourth;
            tc1 signOutState = (tc1)fifth;
            xr columnScope = (xr)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            columnScope.getClass();
            if (composer.N(changed & 1, (changed & 0x11) != 16)) {
               // Every read goes through uiState.getValue(), so the profile comes from the current
               // session and is null when there is no session.
               Session session = ((DeliveryUiState)uiState.getValue()).session;
               RiderProfile profile;
               if (session != null) {
                  profile = session.profile;
               } else {
                  profile = null;
               }

               vj centerAlignment = xn0.q;
               d12 rowPolicy = c12.a(new te(12.0F, new cd((byte)1)), centerAlignment, composer, 54);
               int hash = Long.hashCode(composer.T);
               op1 locals = composer.l();
               ka1 materialized = tf2.s(composer, modifierCompanion);
               nv.b.getClass();
               jw factory = mv.b;
               composer.Y();
               if (composer.S) {
                  composer.k(factory);
               } else {
                  composer.i0();
               }

               ds setMeasurePolicy = mv.f;
               b20.s(composer, setMeasurePolicy, rowPolicy);
               ds setLocalMap = mv.e;
               b20.s(composer, setLocalMap, locals);
               ds setCompositeHash = mv.g;
               if (composer.S || !yv0.f(composer.K(), hash)) {
                  cm1.t(hash, composer, hash, setCompositeHash);
               }

               ds setModifier = mv.d;
               b20.s(composer, setModifier, materialized);
               long avatarColor = DeliveryUi.avatarColor;
               ue2.a(null, DeliveryUi.avatarShape, avatarColor, 0L, 0.0F, 0.0F, null, ds1.a, composer, 12583344, 121);
               wr columnPolicy = ur.a(ve.c, xn0.s, composer, 0);
               int columnHash = Long.hashCode(composer.T);
               op1 columnLocals = composer.l();
               ka1 columnModifier = tf2.s(composer, modifierCompanion);
               composer.Y();
               if (composer.S) {
                  composer.k(factory);
               } else {
                  composer.i0();
               }

               b20.s(composer, setMeasurePolicy, columnPolicy);
               b20.s(composer, setLocalMap, columnLocals);
               if (composer.S || !yv0.f(composer.K(), columnHash)) {
                  cm1.t(columnHash, composer, columnHash, setCompositeHash);
               }

               b20.s(composer, setModifier, columnModifier);
               // The partner name, when partner data is present, is passed with the profile to
               // qk1.v to produce the header name.
               PartnerDetails partner = (PartnerDetails)((DeliveryUiState)uiState.getValue()).partner.data;
               String displayName = qk1.v(partner != null ? partner.name : null, profile);
               ob0 localTypography = lr2.a;
               ek2.b(displayName, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((kr2)composer.j(localTypography)).g, composer, 0, 0, 65534);
               wk2 subtitleStyle = ((kr2)composer.j(localTypography)).l;
               ek2.b("Active delivery partner", null, DeliveryUi.secondaryTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 390, 0, 65530);
               composer.p(true);
               composer.p(true);
               String username;
               // A blank username is shown as none.
               if (profile == null || gd2.Q(username = profile.username)) {
                  username = null;
               }

               // composer.V receives a different constant for the skipped and shown username
               // paths.
               if (username == null) {
                  composer.V(64344585);
               } else {
                  composer.V(64344586);
                  DeliveryUi.InfoRow("Account username", username, composer, 6);
               }

               composer.p(false);
               // Availability text follows profile.available, and a missing profile reads as
               // offline.
               DeliveryUi.InfoRow("Availability", profile != null && profile.available ? "Available for new assignments" : "Offline for new assignments", composer, 6);
               DeliveryUi.InfoRow("Route GPS", ((DeliveryUiState)uiState.getValue()).gpsStatus.label, composer, 6);
               // The alerts, privacy and sign-out callbacks are built only when the value read
               // from composer.K() equals qv.a, with no key check, so each keeps the states
               // captured on its first build.
               Object alertsAction = composer.K();
               if (alertsAction == empty) {
                  alertsAction = new StateLambda(sheetState, alertsState, (byte)0);
                  composer.f0(alertsAction);
               }

               ql0 onAlerts = (ql0)alertsAction;
               FillElement fillWidth = androidx.compose.foundation.layout.c.a;
               DeliveryUi.OutlinedActionButton("New Order Alerts", onAlerts, AppIcon.Alerts, false, fillWidth, composer, 25014, 8);
               Object privacyAction = composer.K();
               if (privacyAction == empty) {
                  privacyAction = new StateLambda(sheetState, privacyState, (byte)1);
                  composer.f0(privacyAction);
               }

               DeliveryUi.OutlinedActionButton("App & privacy", (ql0)privacyAction, AppIcon.Shield, false, fillWidth, composer, 25014, 8);
               // Sign-out is disabled while the UI state is busy, and its button gets 48 as the
               // first size through c.d.
               boolean enabled = !((DeliveryUiState)uiState.getValue()).isBusy;
               ka1 buttonModifier = androidx.compose.foundation.layout.c.d(fillWidth, 48.0F, Float.NaN);
               Object signOutAction = composer.K();
               if (signOutAction == empty) {
                  signOutAction = new StateLambda(sheetState, signOutState, (byte)2);
                  composer.f0(signOutAction);
               }

               ds1.e((ql0)signOutAction, buttonModifier, enabled, null, null, null, ds1.b, composer, 805306422, 504);
            } else {
               composer.Q();
            }

            return unit;
         }
         // Kind 4 draws the notification setup text: explanation lines, one row per status flag,
         // and buttons for a ringtone test, permission request, system settings and finishing.
         case 4: {
            NotificationStatus status = (NotificationStatus)first;
            ql0 onTestRingtone = (ql0)second;
            ql0 onEnableNotifications = (ql0)third;
            ql0 onOpenSettings = (ql0)fourth;
            ql0 onDone = (ql0)fifth;
            xr columnScope = (xr)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            columnScope.getClass();
            if (composer.N(changed & 1, (changed & 0x11) != 16)) {
               ek2.b("Foreground alerts use the verified assignment currently returned by Northwind Supplies. The exact owner-supplied sound plays once while this app is open.", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((kr2)composer.j(lr2.a)).k, composer, 6, 0, 65534);
               DeliveryUi.InfoRow("FCM device token", "Requested after sign-in and stored encrypted on this phone if available. It is not uploaded or registered with the server.", composer, 54);
               DeliveryUi.InfoRow("Background / lock-screen delivery", "The release client can validate identifier-only FCM events, but the trusted sender and server device registration are pending. End-to-end background alerts are not active until the backend is integrated and tested.", composer, 54);
               DeliveryUi.InfoRow("Android notification permission", status.permissionGranted ? "Granted" : "Permission needed", composer, 6);
               DeliveryUi.InfoRow("App notifications", status.notificationsEnabled ? "Enabled" : "Disabled in Android settings", composer, 6);
               // The assignment channel row has three outcomes: a disabled channel wins over
               // everything, then the sound flag chooses between the configured and the changed or
               // muted message.
               DeliveryUi.InfoRow("New Delivery Assignments channel", !status.assignmentChannelEnabled ? "Disabled or not available"
                  : status.assignmentSoundConfigured ? "Enabled \u00b7 owner MP3 configured \u00b7 user settings still apply"
                  : "Enabled \u00b7 channel sound was changed or muted in Android settings", composer, 6);
               DeliveryUi.InfoRow("General Delivery Updates channel", status.updatesChannelEnabled ? "Enabled \u00b7 quieter channel" : "Disabled or not available", composer, 6);
               FillElement fillWidth = androidx.compose.foundation.layout.c.a;
               DeliveryUi.ActionButton("Test Ringtone", onTestRingtone, false, false, null, fillWidth, composer, 196614, 28);
               // The enable button appears only while permission is not granted; once granted,
               // only the composer.V call with the other constant runs.
               if (!status.permissionGranted) {
                  composer.V(470752799);
                  DeliveryUi.OutlinedActionButton("Enable notifications", onEnableNotifications, null, false, fillWidth, composer, 24582, 12);
               } else {
                  composer.V(468581497);
               }

               composer.p(false);
               // The settings button is shown in both cases, and onDone is attached to the last
               // button, whose content is NotificationLambdas.buttonContent.
               DeliveryUi.OutlinedActionButton("Android notification settings", onOpenSettings, null, false, fillWidth, composer, 24582, 12);
               ds1.e(onDone, fillWidth, false, null, null, null, NotificationLambdas.buttonContent, composer, 805306416, 508);
            } else {
               composer.Q();
            }

            return unit;
         }
         // Any other kind draws the cash handover button from the view model, orders, UI state,
         // cash summary and dialog state slots.
         default: {
            DeliveryViewModel viewModel = (DeliveryViewModel)first;
            OrdersState orders = (OrdersState)second;
            DeliveryUiState state = (DeliveryUiState)third;
            CashSummary cash = (CashSummary)fourth;
            tc1 dialogState = (tc1)fifth;
            xr columnScope = (xr)receiver;
            xv composer = (xv)composerArg;
            int changed = (Integer)changedArg;
            columnScope.getClass();
            if (composer.N(changed & 1, (changed & 0x11) != 16)) {
               // The ActionLambda built from the view model and dialog state is replaced when
               // composer.h(viewModel) is true, as in kind 2.
               boolean viewModelChanged = composer.h(viewModel);
               Object remembered = composer.K();
               if (viewModelChanged || remembered == empty) {
                  remembered = new ActionLambda(viewModel, dialogState, (byte)2);
                  composer.f0(remembered);
               }

               ql0 onDeclare = (ql0)remembered;
               boolean canDeclare;
               // Declaring needs loaded orders and an idle UI with no pending action; otherwise
               // canDeclare is false without looking at cash.
               if (orders.isLoaded() && !state.isRefreshing && !state.isBusy && state.pendingAction == null) {
                  Long amount;
                  long cashAmount;
                  // A null summary or a null amount counts as 0.
                  if (cash != null && (amount = cash.amount) != null) {
                     cashAmount = amount;
                  } else {
                     cashAmount = 0L;
                  }

                  // Both a positive amount and at least one cash order are needed: 500 with an
                  // empty order list stays false, and so does 0 with orders.
                  if (cashAmount > 0L && cash != null && !cash.orders.isEmpty()) {
                     canDeclare = true;
                  } else {
                     canDeclare = false;
                  }
               } else {
                  canDeclare = false;
               }

               // canDeclare is passed as the third argument; the button itself is drawn in every
               // case, with the cash icon.
               DeliveryUi.ActionButton("Declare cash handover", onDeclare, canDeclare, false, AppIcon.Cash, null, composer, 24582, 40);
            } else {
               composer.Q();
            }

            return unit;
         }
      }
   }
}
