/*
 * Draws one section of the rider's delivery screens as a three-argument Compose content function.
 * mode picks the section, and the section's inputs come from the three captured values. Each
 * branch casts first, second and third to its own types, then either emits UI through the Composer
 * or calls skipToGroupEnd when the changed flags allow skipping. Click handlers are cached in
 * composition slots: a branch reads rememberedValue and builds a new handler only when a watched
 * input changed or the slot holds the empty marker. Modes 0 to 5 receive a ColumnContentScope and
 * the rest a ValuePair; every branch returns Unit.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Locale;

public final class OrderDetailContent implements ContentFunction {
	
	/**
	 * The type of each captured input depends on mode: for example, first is the content lambda in
	 * mode 0, a Delivery in modes 1 and 2, and a List in modes 4 and 5.
	 */
	public final Object first;
	
	public final Object second;
	
	public final Object third;
	
	/**
	 * Selects the branch in invoke. Values 0 to 9 have their own cases; any other value falls to
	 * default, which expects an UnreadBadge, a RiderViewModel and a PagingState.
	 */
	public final byte mode;
	
	public OrderDetailContent(
	Object first,
	Object second,
	Object third,
	byte mode) {
		super();
		this.mode = mode;
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public final Object invoke(Object p1, Object p2, Object p3) {
		byte mode = this.mode;
		ModifierCompanion companion = ModifierCompanion.INSTANCE;
		// Compared by identity with rememberedValue to find a slot that holds nothing yet, so each
		// handler is built on first composition.
		EmptyMarker empty = EmptyHolder.EMPTY;
		Unit unit = Unit.INSTANCE;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		switch (mode) {
			case 0: {
				ComposableLambda content = (ComposableLambda)first;
				String title = (String)second;
				String subtitle = (String)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				// The second argument is false when bits 0x11 of flags equal exactly 16: flags 16
				// or 18 give false, while 17 or 6 give true. The low bit is passed on its own.
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// The outer column modifier scrolls with a remembered scroll state, then
					// passes through the layout helpers and a ModifierBlock before it is
					// materialized below.
					Modifier outerModifier = ComposeModifiers.withBlock(androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.b.h(ScrollModifiers.scroll(ModifierChains.of(androidx.compose.foundation.layout.c.a),
							ScrollModifiers.rememberScroll(composer)), 20.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 24.0F, 7), new ModifierBlock((byte)4));
					// Outer children are spaced by 16 and the inner title block by 4, both with
					// the same horizontal alignment.
					SpacedArrangement outerArrangement = new SpacedArrangement(16.0F, new ArrangementAlignment((byte)1));
					HorizontalAlignment alignment = Alignments.columnAlignment;
					ColumnMeasurePolicy outerPolicy = ColumnLayouts.measurePolicy(outerArrangement, alignment, composer, 6);
					// Key hash, locals and the materialized modifier are read before the node
					// starts, so they describe this position in the composition.
					int outerKeyHash = Long.hashCode(composer.compoundKeyHash);
					CompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
					Modifier outerMaterialized = ComposeModifiers.materialize(composer, outerModifier);
					NodeSupport.COMPANION.getClass();
					NodeFactory factory = NodeKt.CONSTRUCTOR;
					// Emits the outer column node. A new node is created while inserting;
					// otherwise the existing one is reused. The setters below then apply policy,
					// locals, key hash and modifier in that order.
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(factory);
					} else {
						composer.useNode();
					}
					NodeSetter setMeasurePolicy = NodeKt.SET_MEASURE_POLICY;
					ComposerSetter.set(composer, setMeasurePolicy, outerPolicy);
					NodeSetter setLocals = NodeKt.SET_COMPOSITION_LOCALS;
					ComposerSetter.set(composer, setLocals, outerLocals);
					NodeSetter setKeyHash = NodeKt.SET_COMPOSITE_KEY_HASH;
					// The key hash is written only on insertion or when the remembered value
					// differs, which avoids redundant node updates.
					if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), outerKeyHash)) {
						ComposeSupport.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash);
					}
					NodeSetter setModifier = NodeKt.SET_MODIFIER;
					ComposerSetter.set(composer, setModifier, outerMaterialized);
					ColumnMeasurePolicy innerPolicy = ColumnLayouts.measurePolicy(new SpacedArrangement(4.0F, new ArrangementAlignment((byte)1)), alignment, composer, 6);
					int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
					CompositionLocalMap innerLocals = composer.currentCompositionLocalMap();
					// The inner column uses the plain companion modifier, so it adds no padding or
					// scroll of its own.
					Modifier innerMaterialized = ComposeModifiers.materialize(composer, companion);
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(factory);
					} else {
						composer.useNode();
					}
					ComposerSetter.set(composer, setMeasurePolicy, innerPolicy);
					ComposerSetter.set(composer, setLocals, innerLocals);
					if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), innerKeyHash)) {
						ComposeSupport.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash);
					}
					ComposerSetter.set(composer, setModifier, innerMaterialized);
					CompositionLocal stylesLocal = CompositionLocals.LOCAL_THEME_STYLES;
					// The title always renders, in the theme's title style; the subtitle below is
					// optional.
					Texts.Text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((ThemeStyles)composer.consume(stylesLocal)).title, composer, 0, 0, 65534);
					// A blank subtitle is treated like null, so text made only of whitespace
					// produces no row.
					if (subtitle == null || Strings.isBlank(subtitle)) {
						subtitle = null;
					}
					if (subtitle == null) {
						// Each branch opens a replace group with its own key, so the slot table
						// keeps the two shapes apart when the subtitle appears or disappears.
						composer.startReplaceGroup(-11882288);
					} else {
						composer.startReplaceGroup(-11882287);
						TextStyle bodyStyle = ((ThemeStyles)composer.consume(stylesLocal)).body;
						Texts.Text(subtitle, null, DeliveryButton.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 384, 0, 65530);
					}
					// Closes the replace group, then the inner column node. The caller's content
					// then runs inside the outer column before the final end closes it.
					composer.end(false);
					composer.end(true);
					Integer changedFlags = 6;
					// The caller's content is invoked with changed flags 6 and the shared column
					// scope.
					content.invoke(ColumnContentScope.INSTANCE, composer, changedFlags);
					composer.end(true);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 1: {
				Delivery delivery = (Delivery)first;
				Context context = (Context)second;
				ValueSupplier extraAction = (ValueSupplier)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// The label shows whether the delivery has a verified pin or falls back to the
					// saved address.
					String label = delivery.verifiedPin != null
						? "Open Maps \u00b7 verified pin"
						: "Open Maps \u00b7 saved address";
					boolean mapsChanged = composer.changedInstance(context) | composer.changedInstance(delivery);
					Object openMaps = composer.rememberedValue();
					// The maps handler is rebuilt when the context or the delivery instance
					// changed, or on first composition.
					if (mapsChanged || openMaps == empty) {
						openMaps = new OpenMapsAction(context, delivery, (byte) 1);
						composer.updateRememberedValue(openMaps);
					}
					ValueSupplier onOpenMaps = (ValueSupplier)openMaps;
					// The maps button is enabled only when a maps intent can be built for this
					// delivery.
					boolean canOpenMaps = DeliveryIntents.mapsIntent(delivery) != null;
					Modifier taggedModifier = androidx.compose.ui.platform.a.a(companion, "open_maps");
					DeliveryButton.ActionButton(label, onOpenMaps, canOpenMaps, false, IconType.Arrow, taggedModifier, composer, 221184, 8);
					// The two buttons below share a row spaced by 8, each with a weighted
					// modifier.
					RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(8.0F, new ArrangementAlignment((byte)1)), Alignments.rowAlignment, composer, 6);
					int keyHash = Long.hashCode(composer.compoundKeyHash);
					CompositionLocalMap locals = composer.currentCompositionLocalMap();
					Modifier materialized = ComposeModifiers.materialize(composer, companion);
					NodeSupport.COMPANION.getClass();
					NodeFactory factory = NodeKt.CONSTRUCTOR;
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(factory);
					} else {
						composer.useNode();
					}
					ComposerSetter.set(composer, NodeKt.SET_MEASURE_POLICY, rowPolicy);
					ComposerSetter.set(composer, NodeKt.SET_COMPOSITION_LOCALS, locals);
					NodeSetter setKeyHash = NodeKt.SET_COMPOSITE_KEY_HASH;
					if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
						ComposeSupport.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
					}
					ComposerSetter.set(composer, NodeKt.SET_MODIFIER, materialized);
					// Contact is enabled only when the delivery's contact yields an intent.
					boolean canContact = DeliveryIntents.contactIntent(delivery.contact) != null;
					Modifier contactModifier = androidx.compose.foundation.layout.c.d(RowWeights.weighted(), 48.0F, Float.NaN);
					boolean contactChanged = composer.changedInstance(context) | composer.changedInstance(delivery);
					Object contactAction = composer.rememberedValue();
					if (contactChanged || contactAction == empty) {
						// Uses the same action class as the maps handler with kind 2. It is
						// remembered in its own slot and rebuilt under the same conditions.
						contactAction = new OpenMapsAction(context, delivery, (byte) 2);
						composer.updateRememberedValue(contactAction);
					}
					Buttons.Button((ValueSupplier)contactAction, contactModifier, canContact, null, null, null, ButtonContents.contactContent, composer, 805306368, 504);
					Buttons.Button(extraAction, androidx.compose.foundation.layout.c.d(RowWeights.weighted(), 48.0F, Float.NaN), false, null, null,
							null, ButtonContents.extraContent, composer, 805306368, 508);
					// Closes the row node opened above.
					composer.end(true);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 2: {
				Delivery delivery = (Delivery)first;
				ValueSupplier onReturn = (ValueSupplier)second;
				MutableState state = (MutableState)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					String status = delivery.status;
					String currency = delivery.currency;
					String note = delivery.customerNote;
					// Header, customer and destination rows always render; the slot and note rows
					// are conditional.
					DeliveryButton.StatusHeader(Labels.statusTitle(status), false, false, composer, 0, 6);
					DeliveryButton.DetailRow("Customer", delivery.customerName, composer, 6);
					DeliveryButton.DetailRow("Destination", delivery.destination, composer, 6);
					TimeSlot slot = delivery.slot;
					String slotLabel;
					// The slot row needs a slot whose label is not blank. The label is fetched
					// inside the condition, so it is read only when a slot exists.
					if (slot == null || Strings.isBlank(slotLabel = slot.getLabel())) {
						slotLabel = null;
					}
					if (slotLabel == null) {
						composer.startReplaceGroup(295374221);
					} else {
						composer.startReplaceGroup(295374222);
						DeliveryButton.DetailRow("Slot", slotLabel, composer, 6);
					}
					composer.end(false);
					// A non-blank customer note adds its row. The two replace-group keys keep both
					// shapes distinct in the slot table.
					if (!Strings.isBlank(note)) {
						composer.startReplaceGroup(-683206330);
						DeliveryButton.DetailRow("Customer note", note, composer, 6);
					} else {
						composer.startReplaceGroup(278640422);
					}
					composer.end(false);
					// The payment row shows the method, then an amount: the collect amount for
					// collect-on-delivery orders, otherwise the total. Both are formatted with the
					// delivery's currency.
					DeliveryButton.DetailRow("Payment", ComposeSupport.concat(delivery.paymentMethod(), " \u00b7 ", delivery.isCollectOnDelivery() ? MoneyFormat.formatCollectAmount(delivery.collectAmount, currency) : MoneyFormat.formatTotalAmount(delivery.totalAmount, currency)), composer, 6);
					boolean returnChanged = composer.changed(onReturn);
					Object returnAction = composer.rememberedValue();
					// Only onReturn is watched, so a change to state alone keeps the cached
					// handler.
					if (returnChanged || returnAction == empty) {
						returnAction = new ReturnAction(onReturn, state, (byte) 2);
						composer.updateRememberedValue(returnAction);
					}
					DeliveryButton.ActionButton("Return to delivery", (ValueSupplier)returnAction, false, false, IconType.Jobs, null, composer, 24582, 44);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 3: {
				JsonDelegate request = (JsonDelegate)first;
				RiderViewModel viewModel = (RiderViewModel)second;
				MutableState state = (MutableState)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// Lower-casing with Locale.ROOT keeps the heading independent of the device
					// language; a label such as "Pickup" becomes "Unconfirmed pickup".
					String operation = Labels.operationLabel(request.operation).toLowerCase(Locale.ROOT);
					operation.getClass();
					String heading = "Unconfirmed ".concat(operation);
					CompositionLocal stylesLocal = CompositionLocals.LOCAL_THEME_STYLES;
					TextStyle headingStyle = ((ThemeStyles)composer.consume(stylesLocal)).heading;
					long warningColor = DeliveryButton.warningColor;
					Texts.Text(heading, null, warningColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 384, 0, 65530);
					Texts.Text("Do not start a duplicate. Check the original request.", null, warningColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((ThemeStyles)composer.consume(stylesLocal)).body, composer, 390, 0, 65530);
					boolean viewModelChanged = composer.changedInstance(viewModel);
					Object retry = composer.rememberedValue();
					if (viewModelChanged || retry == empty) {
						// Retry is a reference to the view model's retryPending, rebuilt when the
						// view model instance changes.
						retry = new FunctionReference(0, viewModel, RiderViewModel.class, "retryPending", "retryPending()V", 0, (byte)9);
						composer.updateRememberedValue(retry);
					}
					CallableReference retryReference = (CallableReference)retry;
					// Retry is disabled while the delivery state reports loading.
					boolean enabled = !((DeliveryState)state.getValue()).loading;
					Modifier buttonModifier = androidx.compose.foundation.layout.c.d(companion, 48.0F, Float.NaN);
					Buttons.Button((ValueSupplier)retryReference, buttonModifier, enabled, null, null, null, RememberLambda.rememberComposableLambda(1161323173, new StatusContent(state, (byte) 1), composer), composer, 805306416, 504);
					// The error line appears only when the state carries a message.
					String errorMessage = ((DeliveryState)state.getValue()).errorMessage;
					if (errorMessage == null) {
						composer.startReplaceGroup(-1529420362);
					} else {
						composer.startReplaceGroup(-1529420361);
						Texts.Text(errorMessage, null, DeliveryButton.errorColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((ThemeStyles)composer.consume(stylesLocal)).body, composer, 384, 0, 65530);
					}
					composer.end(false);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 4: {
				List items = (List)first;
				MutableState selectionState = (MutableState)second;
				MutableState expandedState = (MutableState)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// One menu item per delivery item. Slots are used in order through the loop,
					// so each item's handler sits in its own slot and is rebuilt when that item
					// changes.
					for (DeliveryItem item : (Iterable<DeliveryItem>) items) {
						ComposableLambda label = RememberLambda.rememberComposableLambda(-224869879, new Dispatcher(item, (byte)14), composer);
						boolean itemChanged = composer.changed(item);
						Object onClick = composer.rememberedValue();
						if (itemChanged || onClick == empty) {
							// The click handler captures the item together with the selection and
							// expanded states.
							onClick = new RouteQuery(item, selectionState, expandedState, (byte) 9);
							composer.updateRememberedValue(onClick);
						}
						MenuItems.MenuItem(label, (ValueSupplier)onClick, null, false, null, null, composer, 6);
					}
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 5: {
				List ids = (List)first;
				MutableLongState selectedId = (MutableLongState)second;
				MutableState expandedState = (MutableState)third;
				ColumnContentScope scope = (ColumnContentScope)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					ComposableLambda leadingContent = ComposeModifiers.leadingItemContent;
					Object onLeading = composer.rememberedValue();
					// The leading item's handler watches no inputs, so it is built once and then
					// reused from its slot.
					if (onLeading == empty) {
						onLeading = new TaskDispatcher(selectedId, expandedState, (byte) 22);
						composer.updateRememberedValue(onLeading);
					}
					MenuItems.MenuItem(leadingContent, (ValueSupplier)onLeading, null, false, null, null, composer, 54);
					// Each id gets a label lambda and a handler that is rebuilt when that id
					// changes. The handler captures the selected-id state and the expanded state.
					for (Number number : (Iterable<Number>) ids) {
						long id = number.longValue();
						ComposableLambda label = RememberLambda.rememberComposableLambda(-277135998, new LongLambda(id), composer);
						boolean idChanged = composer.changed(id);
						Object onSelect = composer.rememberedValue();
						if (idChanged || onSelect == empty) {
							onSelect = new IdHandler(id, selectedId, expandedState);
							composer.updateRememberedValue(onSelect);
						}
						MenuItems.MenuItem(label, (ValueSupplier)onSelect, null, false, null, null, composer, 6);
					}
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 6: {
				PagedList page = (PagedList)first;
				RiderViewModel viewModel = (RiderViewModel)second;
				PagingState paging = (PagingState)third;
				ValuePair scope = (ValuePair)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					boolean viewModelChanged = composer.changedInstance(viewModel);
					Object onLoadMore = composer.rememberedValue();
					if (viewModelChanged || onLoadMore == empty) {
						// The load-more handler uses kind 2 here, 1 in mode 8 and 3 in default;
						// each is rebuilt when the view model instance changes.
						onLoadMore = new LoadMoreAction(viewModel, (byte) 2);
						composer.updateRememberedValue(onLoadMore);
					}
					// The footer is told to show loading while the paging state is not yet loaded.
					DeliveryButton.PagingPageFooter(page, (Mapper)onLoadMore, !paging.loaded, composer, 0);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 7: {
				LedgerInfo ledger = (LedgerInfo)first;
				PagingState paging = (PagingState)second;
				RiderViewModel viewModel = (RiderViewModel)third;
				ValuePair scope = (ValuePair)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// Without a ledger, a refresh notice offers the view model's refresh; with
					// one, an info notice names the last verified ledger id. Separate
					// replace-group keys keep the two branches apart.
					if (ledger == null) {
						composer.startReplaceGroup(1072581219);
						String ledgerId = paging.ledgerId;
						boolean viewModelChanged = composer.changedInstance(viewModel);
						Object refresh = composer.rememberedValue();
						if (viewModelChanged || refresh == empty) {
							FunctionReference reference = new FunctionReference(0, viewModel, RiderViewModel.class, "refresh", "refresh()V", 0, (byte)13);
							composer.updateRememberedValue(reference);
							refresh = reference;
						}
						// Cast through CallableReference because the remembered slot is typed as
						// Object.
						DeliveryButton.RefreshNotice(ledgerId, (ValueSupplier)(CallableReference)refresh, composer, 0);
						composer.end(false);
					} else {
						composer.startReplaceGroup(1072582495);
						DeliveryButton.InfoNotice("Last verified ledger \u00b7 " + paging.ledgerId, true, false, null, composer, 48, 12);
						composer.end(false);
					}
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 8: {
				PagedHolder holder = (PagedHolder)first;
				RiderViewModel viewModel = (RiderViewModel)second;
				PagingState paging = (PagingState)third;
				ValuePair scope = (ValuePair)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// Same footer as mode 6, but the page comes from the holder's items.
					PagedList page = holder.items;
					boolean viewModelChanged = composer.changedInstance(viewModel);
					Object onLoadMore = composer.rememberedValue();
					if (viewModelChanged || onLoadMore == empty) {
						onLoadMore = new LoadMoreAction(viewModel, (byte) 1);
						composer.updateRememberedValue(onLoadMore);
					}
					DeliveryButton.PagingPageFooter(page, (Mapper)onLoadMore, !paging.loaded, composer, 0);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			case 9: {
				PagingState paging = (PagingState)first;
				RiderViewModel viewModel = (RiderViewModel)second;
				DeliveryState deliveryState = (DeliveryState)third;
				ValuePair scope = (ValuePair)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// The paging data is cast to UnreadBadge, so any other non-null type throws
					// ClassCastException.
					UnreadBadge badge = (UnreadBadge)paging.data;
					// The subtitle reads "<count> unread", for example "3 unread", and is null
					// when there is no badge. The section body is a remembered lambda over the
					// view model, the paging state and the delivery state.
					DeliveryButton.Section("Updates for you", badge != null ? badge.count + " unread" : null,
							RememberLambda.rememberComposableLambda(-718335862, new UpdatesAction(viewModel, paging, deliveryState, (byte) 9), composer), composer, 390, 0);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
			default: {
				UnreadBadge badge = (UnreadBadge)first;
				RiderViewModel viewModel = (RiderViewModel)second;
				PagingState paging = (PagingState)third;
				ValuePair scope = (ValuePair)p1;
				Composer composer = (Composer)p2;
				int flags = (Integer) p3;
				scope.getClass();
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					// The page comes from the badge's items. The badge is dereferenced directly,
					// so this mode needs a non-null first value.
					PagedList page = badge.items;
					boolean viewModelChanged = composer.changedInstance(viewModel);
					Object onLoadMore = composer.rememberedValue();
					if (viewModelChanged || onLoadMore == empty) {
						onLoadMore = new LoadMoreAction(viewModel, (byte) 3);
						composer.updateRememberedValue(onLoadMore);
					}
					DeliveryButton.PagingPageFooter(page, (Mapper)onLoadMore, !paging.loaded, composer, 0);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			}
		}
	}
}
