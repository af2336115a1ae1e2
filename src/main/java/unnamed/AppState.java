/*
 * Immutable snapshot of screen and session state: start-up and sign-in flags, seven Loadable
 * sections, operation feedback, GPS, incoming assignments and list filters. New states come from
 * copy, where a bitmask chooses for each field whether it comes from the argument or from the old
 * state, or from the short constructor, which fills most fields with defaults. equals, hashCode
 * and toString all walk the fields in the full constructor's order.
 */
package unnamed;

import java.util.List;

public final class AppState {

    public final Session bootstrap;

    public final Loadable cash;

    public final boolean signedIn;

    public final int successSerial;

    public final String operationError;

    public final boolean supportActiveOnly;

    public final String historyStateFilter;

    public final boolean busy;

    public final GpsState gps;

    public final Loadable history;

    public final List incomingAssignments;

    public final boolean starting;

    public final Loadable alerts;

    public final Loadable ticket;

    public final Loadable support;

    public final boolean offline;

    public final String loginError;

    public final NotificationAssignmentTarget notificationTargetToOpen;

    public final String message;

    public final boolean loginBusy;

    public final long historyOrderFilter;

    public final Loadable selectedJob;

    public final ActionResult receipt;

    public final Loadable jobs;

    public final boolean alertsUnreadOnly;

    public final JsonDelegate pending;

    /**
     * Stores each argument as given, with no checks or copying, so incomingAssignments is the
     * caller's own list object.
     */
    public AppState(boolean starting, boolean signedIn, Session bootstrap, boolean loginBusy, String loginError, boolean offline, Loadable jobs, Loadable selectedJob, Loadable history, Loadable cash, Loadable alerts, Loadable support, Loadable ticket, boolean busy, String operationError, JsonDelegate pending, String message, ActionResult receipt, int successSerial, GpsState gps, List incomingAssignments, NotificationAssignmentTarget notificationTargetToOpen, String historyStateFilter, long historyOrderFilter, boolean alertsUnreadOnly, boolean supportActiveOnly) {

        this.starting = starting;
        this.signedIn = signedIn;
        this.bootstrap = bootstrap;
        this.loginBusy = loginBusy;
        this.loginError = loginError;
        this.offline = offline;

        this.jobs = jobs;
        this.selectedJob = selectedJob;
        this.history = history;
        this.cash = cash;
        this.alerts = alerts;
        this.support = support;
        this.ticket = ticket;
        this.busy = busy;
        this.operationError = operationError;
        this.pending = pending;
        this.message = message;
        this.receipt = receipt;
        this.successSerial = successSerial;
        this.gps = gps;
        this.incomingAssignments = incomingAssignments;
        this.notificationTargetToOpen = notificationTargetToOpen;
        this.historyStateFilter = historyStateFilter;
        this.historyOrderFilter = historyOrderFilter;
        this.alertsUnreadOnly = alertsUnreadOnly;
        this.supportActiveOnly = supportActiveOnly;
    }

    // each set bit in mask selects the default for the matching argument
    public AppState(Session bootstrap, String loginError, JsonDelegate pending, NotificationAssignmentTarget notificationTargetToOpen, int mask) {

        // Bit 1 makes starting true, bit 2 makes signedIn false, and bits 4, 16, 32768 and 4194304
        // replace bootstrap, loginError, pending and notificationTargetToOpen with null.
        // Everything else is fixed: false flags, seven fresh Loadables, a new GpsState, the empty
        // list, an empty history filter and a zero order filter. Example: mask 4 gives starting
        // false, signedIn true, bootstrap null and the given loginError.
        this((mask & 1) != 0, (mask & 2) == 0, (mask & 4) != 0 ? null : bootstrap, false, (mask & 16) != 0 ? null : loginError, false, new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), new Loadable(null, null, 0L, 15), false, null, (mask & 32768) != 0 ? null : pending, null, null, 0, new GpsState(15, 0L, null), EmptyCollections.EMPTY_LIST, (mask & 4194304) != 0 ? null : notificationTargetToOpen, "", 0L, false, false);
    }

    /**
     * A set bit keeps the old field and ignores the matching argument; a clear bit takes the
     * argument. Example: every bit set except 8192 returns a state equal to appState except that
     * busy comes from the busy argument.
     */
    public static AppState copy(AppState appState, boolean starting, boolean signedIn, Session bootstrap, boolean loginBusy, String loginError, boolean offline, Loadable jobs, Loadable selectedJob, Loadable history, Loadable cash, Loadable alerts, Loadable support, Loadable ticket, boolean busy, String operationError, JsonDelegate pending, String message, ActionResult receipt, int successSerial, GpsState gps, List incomingAssignments, NotificationAssignmentTarget notificationTargetToOpen, String historyStateFilter, long historyOrderFilter, boolean alertsUnreadOnly, boolean supportActiveOnly, int mask) {

        // Bits follow argument order as powers of two, from 1 for starting up to 67108864 for
        // supportActiveOnly; bit 1048576 is never read, leaving a gap between gps and
        // incomingAssignments.
        boolean newStarting = (mask & 1) != 0 ? appState.starting : starting;
        boolean newSignedIn = (mask & 2) != 0 ? appState.signedIn : signedIn;
        Session newBootstrap = (mask & 4) != 0 ? appState.bootstrap : bootstrap;
        boolean newLoginBusy = (mask & 8) != 0 ? appState.loginBusy : loginBusy;
        String newLoginError = (mask & 16) != 0 ? appState.loginError : loginError;
        boolean newOffline = (mask & 32) != 0 ? appState.offline : offline;
        Loadable newJobs = (mask & 64) != 0 ? appState.jobs : jobs;
        Loadable newSelectedJob = (mask & 128) != 0 ? appState.selectedJob : selectedJob;
        Loadable newHistory = (mask & 256) != 0 ? appState.history : history;
        Loadable newCash = (mask & 512) != 0 ? appState.cash : cash;
        Loadable newAlerts = (mask & 1024) != 0 ? appState.alerts : alerts;
        Loadable newSupport = (mask & 2048) != 0 ? appState.support : support;
        Loadable newTicket = (mask & 4096) != 0 ? appState.ticket : ticket;
        boolean newBusy = (mask & 8192) != 0 ? appState.busy : busy;
        String newOperationError = (mask & 16384) != 0 ? appState.operationError : operationError;
        JsonDelegate newPending = (mask & 32768) != 0 ? appState.pending : pending;
        String newMessage = (mask & 65536) != 0 ? appState.message : message;
        ActionResult newReceipt = (mask & 131072) != 0 ? appState.receipt : receipt;
        int newSuccessSerial = (262144 & mask) != 0 ? appState.successSerial : successSerial;
        GpsState newGps = (524288 & mask) != 0 ? appState.gps : gps;
        List newIncomingAssignments = (mask & 2097152) != 0 ? appState.incomingAssignments : incomingAssignments;
        NotificationAssignmentTarget newTarget = (mask & 4194304) != 0 ? appState.notificationTargetToOpen : notificationTargetToOpen;
        String newHistoryStateFilter = (8388608 & mask) != 0 ? appState.historyStateFilter : historyStateFilter;
        long newHistoryOrderFilter = (16777216 & mask) != 0 ? appState.historyOrderFilter : historyOrderFilter;
        boolean newAlertsUnreadOnly = (33554432 & mask) != 0 ? appState.alertsUnreadOnly : alertsUnreadOnly;
        boolean newSupportActiveOnly = (mask & 67108864) != 0 ? appState.supportActiveOnly : supportActiveOnly;

        // Always builds a new instance, even when every bit is set and the result equals appState.
        return new AppState(newStarting, newSignedIn, newBootstrap, newLoginBusy, newLoginError, newOffline, newJobs, newSelectedJob, newHistory, newCash, newAlerts, newSupport, newTicket, newBusy, newOperationError, newPending, newMessage, newReceipt, newSuccessSerial, newGps, newIncomingAssignments, newTarget, newHistoryStateFilter, newHistoryOrderFilter, newAlertsUnreadOnly, newSupportActiveOnly);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null.
        if (!(obj instanceof AppState)) {
            return false;
        }
        AppState appState = (AppState) obj;

        // Fields are compared in constructor order and the first mismatch returns false;
        // primitives use ==, and references go through CommonUtils.areEqual.
        if (this.starting != appState.starting || this.signedIn != appState.signedIn) {
            return false;
        }

        Session bootstrap = this.bootstrap;
        Session bootstrap2 = appState.bootstrap;
        if (!CommonUtils.areEqual(bootstrap, bootstrap2)) {
            return false;
        }

        if (this.loginBusy != appState.loginBusy) {
            return false;
        }

        String loginError = this.loginError;
        String loginError2 = appState.loginError;
        if (!CommonUtils.areEqual(loginError, loginError2)) {
            return false;
        }

        if (this.offline != appState.offline) {
            return false;
        }
        // The seven Loadable sections are compared one by one in the same order the constructor
        // takes them.
        if (!CommonUtils.areEqual(this.jobs, appState.jobs)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.selectedJob, appState.selectedJob)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.history, appState.history)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.cash, appState.cash)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.alerts, appState.alerts)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.support, appState.support)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.ticket, appState.ticket)) {
            return false;
        }
        if (this.busy != appState.busy) {
            return false;
        }
        String ownOperationError = this.operationError;
        String operationError = appState.operationError;
        if (!CommonUtils.areEqual(ownOperationError, operationError)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.pending, appState.pending)) {
            return false;
        }

        String ownMessage = this.message;
        String message = appState.message;
        if (!CommonUtils.areEqual(ownMessage, message)) {
            return false;
        }

        ActionResult receipt = this.receipt;
        ActionResult receipt2 = appState.receipt;
        if (!CommonUtils.areEqual(receipt, receipt2)) {
            return false;
        }
        if (this.successSerial != appState.successSerial) {
            return false;
        }
        if (!CommonUtils.areEqual(this.gps, appState.gps)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.incomingAssignments, appState.incomingAssignments)) {
            return false;
        }

        NotificationAssignmentTarget notificationTarget = this.notificationTargetToOpen;
        NotificationAssignmentTarget notificationAssignmentTarget = appState.notificationTargetToOpen;
        if (!CommonUtils.areEqual(notificationTarget, notificationAssignmentTarget)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.historyStateFilter, appState.historyStateFilter)) {
            return false;
        }
        if (this.historyOrderFilter != appState.historyOrderFilter) {
            return false;
        }
        if (this.alertsUnreadOnly != appState.alertsUnreadOnly) {
            return false;
        }
        if (this.supportActiveOnly != appState.supportActiveOnly) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order equals checks them, using multiplier 31, so states
        // that equals treats as equal hash the same.
        int d = HashUtils.hashBoolean(Boolean.hashCode(this.starting) * 31, 31, this.signedIn);
        Session session = this.bootstrap;
        // The nullable references (bootstrap, loginError, operationError, pending, message,
        // receipt, notificationTargetToOpen) add 0 when null.
        int d2 = HashUtils.hashBoolean((d + (session == null ? 0 : session.hashCode())) * 31, 31, this.loginBusy);
        String str = this.loginError;
        int d3 = HashUtils.hashBoolean((d2 + (str == null ? 0 : str.hashCode())) * 31, 31, this.offline);
        Loadable jobs = this.jobs;
        // The Loadables, gps and incomingAssignments are dereferenced directly, so hashing needs
        // them non-null; each step is (fieldHash + running) * 31.
        int c = (jobs.hashCode() + d3) * 31;
        Loadable selectedJob = this.selectedJob;
        int c2 = (selectedJob.hashCode() + c) * 31;
        Loadable history = this.history;
        int c3 = (history.hashCode() + c2) * 31;
        Loadable cash = this.cash;
        int c4 = (cash.hashCode() + c3) * 31;
        Loadable alerts = this.alerts;
        int c5 = (alerts.hashCode() + c4) * 31;
        Loadable support = this.support;
        int c6 = (support.hashCode() + c5) * 31;
        Loadable ticket = this.ticket;
        c6 = HashUtils.hashBoolean((ticket.hashCode() + c6) * 31, 31, this.busy);
        String str2 = this.operationError;
        int hashCode2 = (c6 + (str2 == null ? 0 : str2.hashCode())) * 31;

        JsonDelegate pending = this.pending;
        int hashCode3 = (hashCode2 + (pending == null ? 0 : pending.hashCode())) * 31;
        String str3 = this.message;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        ActionResult actionResult = this.receipt;
        // successSerial is passed to HashUtils.hashInt along with the running value after receipt.
        int b2 = HashUtils.hashInt(this.successSerial, (hashCode4 + (actionResult == null ? 0 : actionResult.hashCode())) * 31, 31);
        // 961 = 31 * 31, one step for the always-null fixture
        int hashCode5 = (this.gps.hashCode() + b2) * 961;
        List list = this.incomingAssignments;
        int c7 = (list.hashCode() + hashCode5) * 31;

        NotificationAssignmentTarget notificationAssignmentTarget = this.notificationTargetToOpen;
        String str5 = this.historyStateFilter;
        // historyStateFilter, an empty string in the short constructor, is passed to
        // HashUtils.hashString after the target's hash.
        int c8 = HashUtils.hashString((c7 + (notificationAssignmentTarget != null ? notificationAssignmentTarget.hashCode() : 0)) * 31, 31, str5);
        long j = this.historyOrderFilter;
        // supportActiveOnly is added last without a further multiply, ending the chain.
        return Boolean.hashCode(this.supportActiveOnly) + HashUtils.hashBoolean(HashUtils.hashLong(j, c8, 31), 31, this.alertsUnreadOnly);
    }

    public final String toString() {

        // Lists every field in constructor order, plus a fixture entry that is always printed as
        // null.
        return "AppState(starting=" + this.starting + ", signedIn=" + this.signedIn + ", bootstrap=" + this.bootstrap + ", loginBusy=" + this.loginBusy + ", loginError=" + this.loginError + ", offline=" + this.offline + ", jobs=" + this.jobs + ", selectedJob=" + this.selectedJob + ", history=" + this.history + ", cash=" + this.cash + ", alerts=" + this.alerts + ", support=" + this.support + ", ticket=" + this.ticket + ", busy=" + this.busy + ", operationError=" + this.operationError + ", pending=" + this.pending + ", message=" + this.message + ", receipt=" + this.receipt + ", successSerial=" + this.successSerial + ", gps=" + this.gps + ", fixture=" + (Object) null + ", incomingAssignments=" + this.incomingAssignments + ", notificationTargetToOpen=" + this.notificationTargetToOpen + ", historyStateFilter=" + this.historyStateFilter + ", historyOrderFilter=" + this.historyOrderFilter + ", alertsUnreadOnly=" + this.alertsUnreadOnly + ", supportActiveOnly=" + this.supportActiveOnly + ")";
    }
}
