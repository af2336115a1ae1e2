/*
 * Drives the rider app's screens from one AppState held in a MutableStateFlow, which the UI reads
 * through the `state` property. restore or login starts a session, then loads jobs, alerts and the
 * chosen area, and starts a 15-second poll that runs while the app is in the foreground. Each load
 * captures sessionGeneration and bumps its own fetch counter, so results that arrive after a
 * sign-out or after a newer request of the same kind are discarded. Auth failures from any load go
 * through authFailure, which tears the session down. Route GPS is started per delivery leg and
 * stopped whenever refreshed job data no longer confirms that leg.
 */
package com.ralsalio.deliverypartner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsalio.deliverypartner.alerts.AssignmentAlertAdmission
import com.ralsalio.deliverypartner.alerts.FirebaseDeviceTokenLifecycle
import com.ralsalio.deliverypartner.alerts.ForegroundAssignmentTracker
import com.ralsalio.deliverypartner.alerts.NewAssignmentAlertEvent
import com.ralsalio.deliverypartner.data.ApiFailure
import com.ralsalio.deliverypartner.data.ConnectionFailure
import com.ralsalio.deliverypartner.data.Delivery
import com.ralsalio.deliverypartner.data.GpsConfig
import com.ralsalio.deliverypartner.data.LiveRiderRepository
import com.ralsalio.deliverypartner.data.MutationReceipt
import com.ralsalio.deliverypartner.data.MutationSpec
import com.ralsalio.deliverypartner.data.RiderRepository
import com.ralsalio.deliverypartner.gps.LocationSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

/**
 * location may be null, and then startGps only reports that no source exists; a null
 * deviceTokenLifecycle skips all device-token binding. saved persists the area, the open order and
 * ticket ids, and the alert expectations across process recreation.
 */
class AppViewModel(val repository: RiderRepository,private val location: LocationSource?,private val saved: SavedStateHandle=SavedStateHandle(),private val foregroundAssignmentTracker:ForegroundAssignmentTracker=ForegroundAssignmentTracker(),private val deviceTokenLifecycle:FirebaseDeviceTokenLifecycle?=null):ViewModel(){
    /**
     * Internal rather than private, and update gives other classes in the module the same atomic
     * read-modify-write that this class uses.
     */
    internal val _state=MutableStateFlow(AppState(fixture=repository.fixtureLabel))
    val state:StateFlow<AppState> =_state.asStateFlow()
    internal fun update(transform:(AppState)->AppState)=_state.update(transform)

    /**
     * A restored value is not checked here; loadArea treats any value it does not recognise as
     * "jobs".
     */
    var area:String=saved.get<String>("area")?:"jobs"
        private set
    /**
     * True only if no sign-in, sign-out or auth loss has bumped sessionGeneration since `epoch`
     * was captured, and the state still says signed in.
     */
    private fun current(epoch:Int)=epoch==sessionGeneration&&_state.value.signedIn
    /**
     * Written by setForeground; polling needs it, and startGps refuses to start without it.
     */
    internal var foreground=false
    // Bumped on every sign-in, sign-out and session loss so late responses of an old session are dropped.
    private var sessionGeneration=0
    private var restoreJob:Job?=null
    private var detailJob:Job?=null
    // Per-screen request counters: only the latest request of each kind may write its result.
    private var detailFetch=0
    private var ticketJob:Job?=null
    private var jobsFetch=0
    private var historyFetch=0
    private var cashFetch=0
    private var alertsFetch=0
    private var supportFetch=0
    private var poll:Job?=null
    private var gpsJob:Job?=null
    /**
     * Shared by the poll loop and refresh. Both use tryLock, so a cycle that finds the lock held
     * is skipped rather than queued.
     */
    private val refreshLock=Mutex()
    /**
     * Run id of the leg GPS is tracking, or 0 when none; refreshDetail stops GPS if the open
     * order's runId differs from it.
     */
    private var gpsRunId=0L

    /**
     * Both collectors run for the lifetime of viewModelScope, and every token bound later triggers
     * a device registration in that scope; restore runs once at construction.
     */
    init{
        viewModelScope.launch{
            foregroundAssignmentTracker.foregroundPushEvents.collect(NewAssignmentAlertCollector(this@AppViewModel))
        }
        viewModelScope.launch{
            foregroundAssignmentTracker.cancellationEvents.collect(AssignmentIdentityCollector(this@AppViewModel))
        }
        deviceTokenLifecycle?.onTokenBound={_,token,installId->
            viewModelScope.launch{RegisterDeviceWork(this@AppViewModel)(token,installId)}
        }
        restore()
    }

    /**
     * Ignored while a login is in flight, so restore cannot race that login's session.
     */
    fun restore(){
        if(_state.value.loginBusy){return}
        restoreJob?.cancel()
        foregroundAssignmentTracker.reset()
        // Bumping the generation first makes every older in-flight load fail its current(epoch)
        // check.
        val epoch=++sessionGeneration
        _state.update{it.copy(starting=true,loginError=null,incomingAssignments=emptyList())}
        restoreJob=viewModelScope.launch{try{
            val boot=repository.restore()
            // A login or logout that happened while repository.restore was suspended owns the
            // session now, so this result is dropped.
            if(epoch!=sessionGeneration){return@launch}
            // A null boot means there is no stored session: the user is signed out, and the
            // bootstrap falls back to the repository's configuration so the login screen still has
            // it.
            _state.update{it.copy(starting=false,signedIn=boot!=null,bootstrap=boot?:repository.configuration,offline=false,pending=repository.pending)}
            if(boot==null){
                deviceTokenLifecycle?.clearLocalBinding()
                return@launch
            }
            // A rider without an id is reported as 0.
            deviceTokenLifecycle?.onAuthenticatedRider(boot.rider?.id?:0L)
            // These run in order inside one coroutine; polling starts only after the first loads
            // finish, and if area is "jobs", loadArea fetches jobs a second time.
            refreshJobs()
            refreshAlerts()
            loadArea(area)
            startPolling()
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            // Only auth rejections drop the local token binding; a network failure keeps it for
            // the next attempt.
            if(error is ApiFailure&&error.code in LiveRiderRepository.AUTH_CODES){
                deviceTokenLifecycle?.clearLocalBinding()
            }
            _state.update{it.copy(starting=false,signedIn=false,loginError=safeError(error),offline=error is ConnectionFailure)}
        }}
    }

    fun login(username:String,password:String){
        if(_state.value.loginBusy){return}
        // The username is checked with isBlank and trimmed before sending, but the password is
        // sent exactly as typed and only rejected if empty.
        if(username.isBlank()||password.isEmpty()){_state.update{it.copy(loginError="Enter your rider username and password.")};return}
        // Stops all work of any earlier session before the new credentials are tried.
        restoreJob?.cancel();detailJob?.cancel();ticketJob?.cancel();poll?.cancel();poll=null
        deviceTokenLifecycle?.clearLocalBinding()
        foregroundAssignmentTracker.reset()
        val epoch=++sessionGeneration
        _state.update{it.copy(loginBusy=true,loginError=null)}
        viewModelScope.launch{try{
            val boot=repository.login(username.trim(),password)
            if(epoch!=sessionGeneration){return@launch}
            // A fresh session always opens on Jobs, whatever area was saved.
            area="jobs";saved["area"]=area
            // The state is rebuilt from scratch so no list, selection or error of the previous
            // session survives; only the fixture label and a queued notification target carry
            // over.
            _state.update{
                AppState(
                starting=false,signedIn=true,bootstrap=boot,pending=repository.pending,
                fixture=it.fixture,
                notificationTargetToOpen=it.notificationTargetToOpen
            )}
            deviceTokenLifecycle?.onAuthenticatedRider(boot.rider?.id?:0L)
            // loadArea is not needed here because area was just set to "jobs".
            refreshJobs();refreshAlerts();startPolling()
        }catch(error:CancellationException){throw error
        }catch(error:Exception){_state.update{it.copy(loginBusy=false,loginError=safeError(error),offline=error is ConnectionFailure)}}}
    }

    /**
     * Values outside the five known areas are ignored entirely; the area is still saved while
     * signed out but is loaded only when signed in.
     */
    fun chooseArea(value:String){if(value in setOf("jobs","history","cash","alerts","support")){area=value;saved["area"]=value;if(_state.value.signedIn){viewModelScope.launch{loadArea(value)}}}}
    /**
     * Going to the background cancels the poll and GPS; returning restarts polling only, so GPS
     * stays off until startGps is called again.
     */
    fun setForeground(value:Boolean){foreground=value;if(value){startPolling()}else{poll?.cancel();poll=null;stopGps("Paused · app is not in the foreground")}}
    private fun startPolling(){
        // The isActive check prevents a second loop when several callers ask for polling.
        if(!foreground||!_state.value.signedIn||(poll?.isActive == true)){return}
        poll=viewModelScope.launch{
            // Both flags are re-read each round, so the loop ends by itself after sign-out or
            // backgrounding.
            while(foreground && _state.value.signedIn){
                val acquired=refreshLock.tryLock()
                if(acquired){
                    try{
                        // Jobs and alerts refresh without a loading flag; history, cash and
                        // support always set loading, because their refresh functions take no
                        // showBusy argument.
                        refreshJobs(false)
                        refreshAlerts(false)
                        when(area){
                            "history"->refreshHistory()
                            "cash"->refreshCash()
                            "support"->refreshSupport()
                        }
                        // The open detail refreshes with the alert expectations still saved, if
                        // any.
                        _state.value.selectedJob.data?.let{refreshDetail(it.id,false)}
                    }finally{
                        refreshLock.unlock()
                    }
                }
                // The first round runs at once; later rounds start 15 s after the previous one
                // ended, including rounds skipped for the lock.
                delay(15_000)
            }
        }
    }
    /**
     * Signed out means restore instead. The lock covers reloading the area and the saved order,
     * but openTicket only launches its own job, so the ticket search runs after the lock is
     * released.
     */
    fun refresh(){if(!_state.value.signedIn){restore();return};viewModelScope.launch{if(!refreshLock.tryLock()){return@launch};try{loadArea(area);saved.get<Long>("order_id")?.takeIf{it>0}?.let{refreshDetail(it,true)};saved.get<Long>("ticket_id")?.takeIf{it>0}?.let{openTicket(it)}}finally{refreshLock.unlock()}}}

    /**
     * "jobs" and any unknown area both go to refreshJobs.
     */
    private suspend fun loadArea(value:String){when(value){"history"->refreshHistory();"cash"->refreshCash();"alerts"->refreshAlerts();"support"->refreshSupport();else->refreshJobs()}}
    /**
     * Returns false and does nothing unless the error is an ApiFailure with an auth code.
     * Otherwise it ends the session in place: bumps the generation, cancels detail, ticket and
     * poll work, stops GPS, and resets the state to a fresh AppState carrying the error, the
     * fixture label and the repository's pending mutation.
     */
    internal fun authFailure(error:Exception):Boolean=if(error is ApiFailure&&error.code in LiveRiderRepository.AUTH_CODES){deviceTokenLifecycle?.clearLocalBinding();sessionGeneration++;detailJob?.cancel();ticketJob?.cancel();foregroundAssignmentTracker.reset();stopGps("Off · session expired");poll?.cancel();poll=null;_state.update{AppState(starting=false,loginError=safeError(error),fixture=it.fixture,pending=repository.pending)};true}else{false}

    /**
     * By default this reloads the page already shown, or page 1.
     */
    internal suspend fun refreshJobs(showBusy:Boolean=true,page:Int=_state.value.jobs.data?.page?.page?:1){
        // The counter is bumped before the early returns, so even a call that does nothing
        // invalidates an older in-flight jobs request.
        val fetch=++jobsFetch;val epoch=sessionGeneration
        if(!current(epoch)){return}
        if(!_state.value.signedIn){return}
        if(showBusy){_state.update{it.copy(jobs=it.jobs.copy(loading=true))}}
        try{
            val loaded=repository.jobs(page)
            if(fetch!=jobsFetch){return}
            if(!current(epoch)){return}
            // Assignment alerts are always judged against the first page of current work.
            val firstPage=if(page==1){loaded}else{try{repository.jobs(1)}catch(error:CancellationException){throw error}catch(error:Exception){null}}
            if(fetch!=jobsFetch){return}
            if(!current(epoch)){return}
            // A bootstrap without a rider gives 0, which can never be eligible.
            val localRider=_state.value.bootstrap?.rider?.id?:0L
            val fixtureJobs=repository.fixtureLabel!=null
            // For example, if the signed-in rider is 42 and page 1 reports rider 42 with no
            // fixture label, alerts are eligible; a fixture label, rider 0 or a different rider
            // disables them.
            val eligibleForAlerts=!fixtureJobs&&localRider>0&&firstPage?.rider?.id==localRider
            // observe is called even when not eligible, with the flag passed along; only the items
            // it returns become new alert events.
            val newlyAdmitted=firstPage?.let{foregroundAssignmentTracker.observe(localRider,it.page.rows,eligibleForAlerts)}
                .orEmpty()
            _state.update{old->
                val retainedIncoming=if(eligibleForAlerts){
                    // A queued alert survives only if it has not been cancelled and at least one
                    // row on page 1 still admits the same identity for this rider; once the order
                    // leaves page 1, its alert is removed.
                    old.incomingAssignments.filter{event->
                        !foregroundAssignmentTracker.isCancelled(event.identity)&&
                            firstPage?.page?.rows.orEmpty().any{
                                AssignmentAlertAdmission.admit(localRider,it,event.identity)!=null
                            }
                    }
                }else{
                    // Without eligible rows to check against, queued alerts are kept unless the
                    // tracker marks them cancelled.
                    old.incomingAssignments.filterNot{foregroundAssignmentTracker.isCancelled(it.identity)}
                }
                val admissionEvents=newlyAdmitted.map{NewAssignmentAlertEvent(localRider,it)}
                old.copy(
                    jobs=Load(loaded,updatedAt=System.currentTimeMillis()),
                    bootstrap=old.bootstrap?.copy(
                        rider=loaded.rider?:old.bootstrap.rider,
                        gps=loaded.gps
                    ),
                    offline=false,
                    pending=repository.pending,
                    incomingAssignments=(retainedIncoming+admissionEvents)
                        .distinctBy{it.idempotencyKey}
                )
            }
            val gps=_state.value.gps
            // This check only applies when the tracked order appears on the loaded page.
            val tracked=loaded.page.rows.firstOrNull{it.id==gps.orderId}
            if(tracked!=null&&tracked.state!="OUT_FOR_DELIVERY"){stopGps("Stopped · delivery leg changed")}
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            if(fetch!=jobsFetch||!current(epoch)){return}
            if(authFailure(error)){return}
            // Any non-auth failure stops GPS, so tracking does not continue while the assignment
            // cannot be confirmed; the previous jobs data stays on screen alongside the error.
            stopGps("Paused · assignment could not be refreshed")
            _state.update{it.copy(jobs=it.jobs.copy(loading=false,error=safeError(error)),offline=error is ConnectionFailure)}
        }
    }

    /**
     * Removes every queued alert with this key.
     */
    fun dismissNewAssignment(key:String){_state.update{it.copy(incomingAssignments=it.incomingAssignments.filterNot{event->event.idempotencyKey==key})}}
    fun queueAssignmentFromNotification(riderId:Long,orderId:Long,runId:Long){
        val target=NotificationAssignmentTarget(riderId,orderId,runId)
        // A target that is not valid is dropped without any message.
        if(target.valid){_state.update{it.copy(notificationTargetToOpen=target)}}
    }
    fun consumeNotificationTarget(){_state.update{it.copy(notificationTargetToOpen=null)}}
    fun jobsPage(page:Int)=viewModelScope.launch{refreshJobs(page=page)}

    /**
     * Expected ids of 0 or less are stored as null, which turns off the alert checks in
     * refreshDetail.
     */
    fun openJob(id:Long,expectedRiderId:Long=0L,expectedRunId:Long=0L){
        saved["order_id"]=id
        saved["expected_assignment_rider_id"]=expectedRiderId.takeIf{it>0}
        saved["expected_assignment_run_id"]=expectedRunId.takeIf{it>0}
        val shown=_state.value.selectedJob.data
        // Reopening the job already shown keeps its data visible while it refreshes, unless the
        // open comes from an alert with a run id, which always starts from an empty loading state.
        if(shown==null||shown.id!=id||expectedRunId>0){_state.update{it.copy(selectedJob=Load(loading=true))}}
        // Only one detail load runs at a time; the previous one is cancelled.
        detailJob?.cancel()
        detailJob=viewModelScope.launch{refreshDetail(id,true,expectedRiderId,expectedRunId)}
    }
    fun closeJob(){
        detailJob?.cancel()
        _state.update{it.copy(selectedJob=Load())}
        // Clearing these keys stops polling and refresh from fetching this order again.
        saved["order_id"]=null
        saved["expected_assignment_rider_id"]=null
        saved["expected_assignment_run_id"]=null
    }

    /**
     * The defaults read the saved alert expectations, so poll and refresh calls keep enforcing
     * them until a successful check clears them.
     */
    internal suspend fun refreshDetail(
        id:Long,
        showBusy:Boolean,
        initialExpectedRiderId:Long=saved.get<Long>("expected_assignment_rider_id")?:0L,
        initialExpectedRunId:Long=saved.get<Long>("expected_assignment_run_id")?:0L
    ){
        val fetch=++detailFetch;val epoch=sessionGeneration
        // The saved order_id decides which job is open; a call for any other id, or with no open
        // job, does nothing.
        if(!current(epoch)||saved.get<Long>("order_id")!=id){return}
        // The rider check happens before any network call; a mismatch clears the expectations, so
        // later refreshes of this order run without them.
        if(initialExpectedRiderId>0){
            val signedInRider=_state.value.bootstrap?.rider
            if(signedInRider?.id!=initialExpectedRiderId){
                saved["expected_assignment_rider_id"]=null
                saved["expected_assignment_run_id"]=null
                _state.update{
                    it.copy(
                        selectedJob=Load(error="This assignment alert belongs to a different rider session."),
                        message="Sign in to the Rider account that received this assignment."
                    )
                }
                return
            }
        }
        if(showBusy){_state.update{it.copy(selectedJob=it.selectedJob.copy(loading=true))}}
        try{
            val fresh=repository.ownJob(id)
            if(fetch!=detailFetch){return}
            if(!current(epoch)){return}
            if(saved.get<Long>("order_id")!=id){return}
            // An alert-opened assignment must still be the same, acceptable run.
            if(initialExpectedRunId>0&&(
                fresh.runId!=initialExpectedRunId||
                    fresh.state!="ASSIGNED"||
                    "accept" !in fresh.actions||
                    fresh.provenance!="VERIFIED_CURRENT"
                )
            ){
                saved["expected_assignment_rider_id"]=null
                saved["expected_assignment_run_id"]=null
                _state.update{
                    it.copy(
                        selectedJob=Load(error="This assignment has changed and is no longer actionable."),
                        message="This assignment alert is stale. Refresh your Jobs list for current work."
                    )
                }
                return
            }
            // The expectations are cleared after the first successful check, so the job can later
            // move past ASSIGNED without being flagged as stale.
            saved["expected_assignment_rider_id"]=null
            saved["expected_assignment_run_id"]=null
            _state.update{it.copy(selectedJob=Load(fresh,updatedAt=System.currentTimeMillis()),offline=false)}
            // GPS started for another run of the same order is stopped, as well as a leg that is
            // no longer out for delivery.
            if(_state.value.gps.orderId==id&&(fresh.state!="OUT_FOR_DELIVERY"||fresh.runId!=gpsRunId)){stopGps("Stopped · delivery leg changed")}
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            if(fetch!=detailFetch||!current(epoch)){return}
            if(saved.get<Long>("order_id")!=id){return}
            // GPS is stopped on any error for the tracked order, before auth handling.
            if(_state.value.gps.orderId==id){stopGps("Stopped · assignment unavailable")}
            if(authFailure(error)){return}
            _state.update{
                // NOT_ASSIGNED discards the previous detail so a job no longer assigned is not
                // shown; other errors keep it next to the error.
                val detail=if(error is ApiFailure&&error.code=="NOT_ASSIGNED"){
                    Load(error=safeError(error))
                }else{
                    it.selectedJob.copy(loading=false,error=safeError(error))
                }
                it.copy(
                    selectedJob=detail,
                    offline=error is ConnectionFailure
                )
            }
        }
    }

    /**
     * Defaults to the page already shown, or page 1.
     */
    private suspend fun refreshHistory(page:Int=_state.value.history.data?.page?:1){
        val fetch=++historyFetch
        val epoch=sessionGeneration
        if(!current(epoch)){return}
        // Loading is always shown, even for poll refreshes.
        _state.update{it.copy(history=it.history.copy(loading=true))}
        try{
            // The filters are read when the request starts, and filterHistory bumps the counter,
            // so a reply to an older filter is discarded.
            val loaded=repository.history(
                page,
                _state.value.historyStateFilter,
                _state.value.historyOrderFilter
            )
            if(fetch!=historyFetch||!current(epoch)){return}
            _state.update{it.copy(history=Load(loaded,updatedAt=System.currentTimeMillis()),offline=false)}
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            if(fetch!=historyFetch||!current(epoch)){return}
            if(authFailure(error)){return}
            _state.update{it.copy(history=it.history.copy(loading=false,error=safeError(error)),offline=error is ConnectionFailure)}
        }
    }

    fun historyPage(page:Int)=viewModelScope.launch{refreshHistory(page)}
    fun filterHistory(state:String,orderId:Long=0L){
        // Invalidates any in-flight history request before the filters change.
        historyFetch++
        _state.update{
            it.copy(
                historyStateFilter=state,
                historyOrderFilter=orderId,
                history=Load()
            )
        }
        viewModelScope.launch{refreshHistory(1)}
    }

    /**
     * Works like refreshHistory but has no paging or filters.
     */
    internal suspend fun refreshCash() {
        val fetch = ++cashFetch
        val epoch = sessionGeneration
        if (!current(epoch)) return
        _state.update { it.copy(cash = it.cash.copy(loading = true)) }
        try {
            val loadedAccount = repository.finance()
            if (fetch != cashFetch || !current(epoch)) return
            _state.update {
                it.copy(
                    cash = Load(loadedAccount, updatedAt = System.currentTimeMillis()),
                    offline = false
                )
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (fetch != cashFetch || !current(epoch)) return
            if (authFailure(error)) return
            _state.update {
                it.copy(
                    cash = it.cash.copy(
                        loading = false,
                        error = safeError(error)
                    ),
                    offline = error is ConnectionFailure
                )
            }
        }
    }

    /**
     * Marking one alert or all alerts goes in the same request that reloads the page, so the list
     * returned already shows the change.
     */
    internal suspend fun refreshAlerts(
        showBusy:Boolean=true,
        page:Int=_state.value.alerts.data?.page?.page?:1,
        readId:Long=0,
        readAll:Boolean=false
    ){
        val fetch=++alertsFetch;val epoch=sessionGeneration
        if(!current(epoch)){return}
        if(!_state.value.signedIn){return}
        if(showBusy){_state.update{it.copy(alerts=it.alerts.copy(loading=true))}}
        try{
            val result=repository.alerts(page,_state.value.alertsUnreadOnly,readId,readAll)
            // Unlike the other screens, alerts never change the offline flag, on success or on
            // failure.
            if(fetch!=alertsFetch||!current(epoch)){return}
            _state.update{it.copy(alerts=Load(result,updatedAt=System.currentTimeMillis()))}
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            if(fetch!=alertsFetch||!current(epoch)){return}
            if(authFailure(error)){return}
            _state.update{it.copy(alerts=it.alerts.copy(loading=false,error=safeError(error)))}
        }
    }
    fun alertsPage(page:Int)=viewModelScope.launch{refreshAlerts(page=page)}
    /**
     * Changing the filter invalidates any in-flight request and restarts from page 1.
     */
    fun filterAlerts(unread:Boolean){alertsFetch++;_state.update{it.copy(alertsUnreadOnly=unread)};viewModelScope.launch{refreshAlerts(page=1)}}
    /**
     * Marks the alert and reloads the current page with a loading flag.
     */
    fun markAlert(id:Long)=viewModelScope.launch{refreshAlerts(readId=id)}
    fun markAllAlerts()=viewModelScope.launch{refreshAlerts(readAll=true)}

    internal suspend fun refreshSupport(page:Int=_state.value.support.data?.page?.page?:1){
        val fetch=++supportFetch;val epoch=sessionGeneration
        if(!current(epoch)){return}
        _state.update{it.copy(support=it.support.copy(loading=true))}
        try{
            // An empty filter string asks for all tickets.
            val filter=if(_state.value.supportActiveOnly)"ACTIVE" else ""
            val result=repository.support(page,filter)
            if(fetch!=supportFetch||!current(epoch)){return}
            _state.update{it.copy(support=Load(result,updatedAt=System.currentTimeMillis()),offline=false)}
        }catch(error:CancellationException){throw error
        }catch(error:Exception){
            if(fetch!=supportFetch||!current(epoch)){return}
            if(authFailure(error)){return}
            _state.update{it.copy(support=it.support.copy(loading=false,error=safeError(error)),offline=error is ConnectionFailure)}
        }
    }
    fun supportPage(page:Int)=viewModelScope.launch{refreshSupport(page)}
    /**
     * Only "ACTIVE" selects active tickets; any other status means all.
     */
    fun filterSupport(status:String){supportFetch++;_state.update{it.copy(supportActiveOnly=status=="ACTIVE")};viewModelScope.launch{refreshSupport(1)}}
    fun closeTicket(){ticketJob?.cancel();saved["ticket_id"]=null;_state.update{it.copy(ticket=Load())}}

    /**
     * The epoch is captured before the search starts, so a session change stops it at the next
     * page; a newer openTicket or closeTicket cancels it instead of using a fetch counter.
     */
    fun openTicket(id:Long){
        saved["ticket_id"]=id;ticketJob?.cancel();_state.update{it.copy(ticket=Load(loading=true))};val epoch=sessionGeneration
        // Tickets are found by walking the rider's support pages until the id appears or pages run out.
        ticketJob=viewModelScope.launch{try{
            // Pages are requested one at a time from page 1; a ticket on page 4 costs four
            // requests.
            var page=1
            while(true){
                val result=repository.support(page)
                if(!current(epoch)){return@launch}
                val found=result.page.rows.firstOrNull{it.id==id}
                if(found!=null){_state.update{it.copy(ticket=Load(found,updatedAt=System.currentTimeMillis()))};return@launch}
                // If the last page has no match, the id is treated as not belonging to this rider.
                if(!result.page.hasNext){_state.update{it.copy(ticket=Load(error="This ticket is not available to your account."))};return@launch}
                page++
            }
        }catch(error:CancellationException){throw error
        }catch(error:Exception){if(!current(epoch)){return@launch};if(!authFailure(error)){_state.update{it.copy(ticket=Load(error=safeError(error)))}}}}
    }

    fun setAvailability(value:Boolean){
        // Refused while another action runs or while a mutation is still pending, so availability
        // cannot change before the pending one is resolved.
        if(_state.value.busy||_state.value.pending!=null){return}
        _state.update{it.copy(busy=true,operationError=null)}
        viewModelScope.launch{
            try{
                // The message shows the state the server confirmed, which may differ from what was
                // requested.
                val confirmed=repository.availability(value)
                _state.update{old->
                    old.copy(
                        bootstrap=old.bootstrap?.copy(rider=old.bootstrap.rider?.copy(available=confirmed)),
                        message=if(confirmed)"Available for new assignments" else "Offline for new assignments"
                    )
                }
                refreshJobs()
            }catch(error:CancellationException){throw error
            }catch(error:Exception){
                if(!authFailure(error)){
                    _state.update{it.copy(message=safeError(error))}
                }
                // Jobs are reloaded after a failure too, so the screen shows the server's real
                // availability; after an auth failure this returns early because the session has
                // ended.
                refreshJobs()
            }finally{
                // busy is cleared in every outcome, including cancellation.
                _state.update{it.copy(busy=false)}
            }
        }
    }
    fun clearOperationError(){_state.update{it.copy(operationError=null)}}
    fun submit(spec:MutationSpec)=execute{repository.mutate(spec)}
    fun retryPending()=execute{repository.retryPending()}
    /**
     * Refused while busy or signed out.
     */
    private fun execute(action:suspend()->MutationReceipt){
        if(_state.value.busy||!_state.value.signedIn){return}
        // Success bookkeeping (successSerial, receipt, follow-up reloads) lives in executeMutation.
        viewModelScope.launch{executeMutation(action)}
    }

    fun consumeMessage(){_state.update{it.copy(message=null)}}
    fun clearReceipt(){_state.update{it.copy(receipt=null)}}

    fun logout(){
        // Refused while an action is in progress.
        if(_state.value.busy){return}
        // The session is ended locally before any network call, so in-flight loads are discarded
        // even if the server calls hang.
        sessionGeneration++;detailJob?.cancel();ticketJob?.cancel();restoreJob?.cancel()
        deviceTokenLifecycle?.clearLocalBinding()
        foregroundAssignmentTracker.reset()
        // Setting loginBusy and busy makes login, restore and other actions refuse to run until
        // sign-out finishes.
        stopGps("Off · signed out");poll?.cancel();poll=null;_state.update{it.copy(loginBusy=true,signedIn=false,busy=true)}
        viewModelScope.launch{
            val lifecycle=deviceTokenLifecycle
            val installId=lifecycle?.installId()
            // Unregistering is attempted only when an install id exists, and its failure is
            // swallowed so sign-out continues.
            if(lifecycle!=null&&installId!=null)runCatching{repository.unregisterDevice(installId)}
            // True means the server confirmed the sign-out.
            val unauthenticated=repository.logout()
            area="jobs";saved["area"]=area;saved["order_id"]=null
            // Only the fixture label survives; the warning appears only when the server did not
            // confirm the sign-out.
            _state.update{AppState(
                starting=false,
                fixture=it.fixture,
                loginError=if(unauthenticated)null else "Signed out on this phone. Server sign-out was not confirmed; do not repeat an unconfirmed cash or delivery action without checking its record."
            )}
        }
    }

    fun startGps(job:Delivery){
        // Without a location source, only the status text changes.
        val source=location ?: run{
            _state.update{it.copy(gps=GpsUi(status="Location source unavailable"))}
            return
        }
        // The config from the latest jobs response wins, then the bootstrap's, then GpsConfig
        // defaults.
        val config=_state.value.jobs.data?.gps?:_state.value.bootstrap?.gps?:GpsConfig()
        // Tracking needs the foreground, a session, GPS enabled in the config, and a leg out for
        // delivery with a positive run id.
        if(!foreground||!_state.value.signedIn||!config.enabled||job.state!="OUT_FOR_DELIVERY"||job.runId<=0){
            _state.update{it.copy(gps=GpsUi(status="GPS requires an eligible active delivery leg"))}
            return
        }
        // This stops any earlier tracking, which also resets gpsRunId to 0, so the new run id must
        // be set afterwards.
        stopGps("Starting route GPS…")
        gpsRunId=job.runId
        _state.update{it.copy(gps=GpsUi(orderId=job.id,status="Verifying active delivery leg…"))}
        gpsJob=viewModelScope.launch{
            try{
                // The server confirms the leg before any fix is collected; a failure here leaves
                // GPS off.
                val resume=repository.routeResume(job)
                // serverTime is in seconds. For example, serverTime 100 against a local clock of
                // 95,000 ms gives an offset of +5,000 ms.
                val serverOffsetMillis=resume.serverTime*1000L-System.currentTimeMillis()
                _state.update{it.copy(gps=GpsUi(active=true,orderId=job.id,status="Waiting for an accurate fix"))}
                // GpsFixCollector checks each fix, spaces the samples and uploads them through repository.sendGps.
                source.fixes().collect(GpsFixCollector(this@AppViewModel,config,Ref.LongRef(),serverOffsetMillis,resume,job))
            }catch(error:CancellationException){throw error
            }catch(error:Exception){
                // A failed run clears its run id so refreshDetail does not compare against it.
                gpsRunId=0L
                if(authFailure(error)){return@launch}
                // A SecurityException from the location source is shown as denied permission;
                // other errors go through safeError.
                _state.update{it.copy(gps=GpsUi(status=if(error is SecurityException)"Permission denied · route GPS is off" else safeError(error)))}
            }
        }
    }
    /**
     * Every stop replaces the GPS state with a status-only GpsUi and zeroes the run id; startGps,
     * refreshes, sign-out and backgrounding all pass their own reason.
     */
    fun stopGps(reason:String="Off · foreground only"){gpsJob?.cancel();gpsJob=null;gpsRunId=0L;_state.update{it.copy(gps=GpsUi(status=reason))}}
    fun permissionDenied(){stopGps("Permission denied · delivery confirmation still works")}

    /**
     * Only ApiFailure messages are shown as they are; every other exception becomes fixed text, so
     * raw exception messages never reach the UI.
     */
    internal fun safeError(error:Exception):String=when(error){
        is ApiFailure->error.message
        is SecurityException->"Permission is unavailable. Check Android app settings."
        else->"This action could not be confirmed. Refresh and try again safely."
    }
    override fun onCleared(){
        // Cancels every job this class started.
        restoreJob?.cancel();detailJob?.cancel();ticketJob?.cancel();poll?.cancel();gpsJob?.cancel()
    }
}
