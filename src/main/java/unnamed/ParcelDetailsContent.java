/*
 * Composable content for one delivery, with the section chosen by kind. Kind 1 draws a header row
 * with the id, a payment caption, the customer, an optional time slot and an icon button. Kind 0
 * draws a parcel-details row whose labels switch between Show and Hide with the expanded state,
 * plus a body drawn only while that state is true. Any other kind wraps a new kind 1 instance in a
 * PagingSurface. Each node is emitted the same way: a measure policy is built, then the node's
 * policy, locals, key hash and modifier are updated before its children are emitted.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.List;

public final class ParcelDetailsContent implements ComposableContent {
    /**
     * Picks the case in invoke: 0 for the details section, 1 for the header row, any other value
     * (negatives included) for the surface wrapper.
     */
    public final byte kind;
    /**
     * Delivery read for id, customer, slot, payment type, item lines, packed flag, total, currency
     * and confirmation.
     */
    public final Delivery model;
    /**
     * Boolean state read by both content kinds. The default case passes its own instance to the
     * kind 1 content it builds.
     */
    public final MutableState expanded;

    public ParcelDetailsContent(Delivery model, MutableState expanded, byte kind) {
      this.kind = kind;
      this.model = model;
      this.expanded = expanded;
    }

    /**
     * a1 is a ContentScope, or a ValuePair in the default case; a2 is the Composer and a3 an int
     * flag word. Every case returns Unit.
     */
    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
      byte render = this.kind;
      // Compared with the composer's K result to decide whether a new StateAction must be built
      // and passed to f0.
      EmptyMarker slotId = RememberDefaults.EMPTY;
      Unit unit = Unit.INSTANCE;
      MutableState reasonText = this.expanded;
      Delivery rider13 = this.model;
      switch (render) {
        case 0:
          {
            ContentScope errorColor = (ContentScope) a1;
            Composer nextEmitter = (Composer) a2;
            int dispatchEvent = (Integer) a3;
            errorColor.getClass();
            // The bit test and bit 0 of the flags are passed to N. When N returns false, only Q is
            // called and no content is emitted.
            boolean stamp = (dispatchEvent & 0x11) != 16;
            if (nextEmitter.N((dispatchEvent & 1), stamp)) {
              FillElement base = androidx.compose.foundation.layout.c.a;
              Modifier modifier = androidx.compose.foundation.layout.c.d(base, 48.0F, Float.NaN);
              
              Boolean send = (Boolean) reasonText.getValue();
              // The click label follows the expanded state: true gives "Hide parcel details",
              // false gives "Show parcel details".
              String label = send.booleanValue() ? "Hide parcel details" : "Show parcel details";
              
              // A StateAction tagged 3 over the expanded state is built only when K yields the
              // EMPTY marker; otherwise the object K returned is used as the action.
              Object fallback = nextEmitter.K();
              if (fallback == slotId) {
                fallback = new StateAction(reasonText, (byte) 3);
                nextEmitter.f0(fallback);
              }
              
              Modifier value = androidx.compose.foundation.a.c(modifier, label, (ValueSupplier) fallback, 13);
              RowAlignment key = Alignments.centerVertically;
              
              // Outer row: children spaced 8 apart and centred vertically.
              RowPolicy param = RowPolicies.of(new SpacedAlignedArrangement(8.0F, new ComposeLambdaFactory((byte) 1)), key, nextEmitter, 54);
              // The key hash comes from the composer's T field. It is written through
              // updateKeyHash when S is set or K returns a different value, and the same check
              // repeats for every node below.
              int expectedId = Long.hashCode(nextEmitter.T);
              LocalValues region = nextEmitter.l();
              Modifier ui = ModifierMaterializer.materialize(nextEmitter, value);
              
              UiNodeFactory.companion.getClass();
              NodeConstructor factory = UiNodeProps.constructor;
              nextEmitter.Y();
              if (nextEmitter.S) {
                nextEmitter.k(factory);
              } else {
                nextEmitter.i0();
              }
              
              UiPrimitives.update(nextEmitter, UiNodeProps.setMeasurePolicy, param);
              UiPrimitives.update(nextEmitter, UiNodeProps.setLocalValues, region);
              NodeSetter acquire = UiNodeProps.setCompositeKeyHash;
              if (nextEmitter.S || !Equality.areEqual(nextEmitter.K(), expectedId)) {
                ErrorMapper.updateKeyHash(expectedId, nextEmitter, expectedId, acquire);
              }
              NodeSetter emit = UiNodeProps.setModifier;
              UiPrimitives.update(nextEmitter, emit, ui);
              
              // The inner column takes weight 1 with fill, leaving the Show/Hide label only the
              // space it needs; its children are spaced 4 apart and start-aligned.
              LayoutWeightElement locale = new LayoutWeightElement(1.0F, true);
              ColumnPolicy cp = ColumnPolicies.of(new SpacedAlignedArrangement(4.0F, new ComposeLambdaFactory((byte) 1)), Alignments.start, nextEmitter, 6);
              int context = Long.hashCode(nextEmitter.T);
              LocalValues allData = nextEmitter.l();
              Modifier res = ModifierMaterializer.materialize(nextEmitter, locale);
              nextEmitter.Y();
              if (nextEmitter.S) {
                nextEmitter.k(factory);
              } else {
                nextEmitter.i0();
              }
              
              UiPrimitives.update(nextEmitter, UiNodeProps.setMeasurePolicy, cp);
              UiPrimitives.update(nextEmitter, UiNodeProps.setLocalValues, allData);
              if (nextEmitter.S || !Equality.areEqual(nextEmitter.K(), context)) {
                ErrorMapper.updateKeyHash(context, nextEmitter, context, acquire);
              }
              UiPrimitives.update(nextEmitter, emit, res);
              
              ExtraDefaults extra = TypographyLocals.local;
              TextRenderer.text("Parcel details", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) nextEmitter.j(extra)).titleStyle, nextEmitter, 6, 0, 65534);
              
              // For example, three item lines with packed true give "3 item lines · Packed";
              // packed false gives "3 item lines · Packing pending".
              String summary = rider13.itemLines.size() + " item lines \u00b7 " + (rider13.packed ? "Packed" : "Packing pending");
              TextStyleSpec captionStyle = ((TypeScale) nextEmitter.j(extra)).captionStyle;
              TextRenderer.text(summary, null, PagingComponents.colorError, 0L, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, nextEmitter, 384, 0, 65530);
              nextEmitter.p(true);
              
              // Short label that mirrors the click label: Hide while expanded, Show otherwise.
              String toggle = ((Boolean) reasonText.getValue()).booleanValue() ? "Hide" : "Show";
              TextStyleSpec toggleStyle = ((TypeScale) nextEmitter.j(extra)).labelStyle;
              TextRenderer.text(toggle, null, PagingComponents.colorPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null, toggleStyle, nextEmitter, 384, 0, 65530);
              nextEmitter.p(true);
              
              // The body (divider, one row per item line, total and confirmation) is emitted only
              // while expanded is true; otherwise only the V call runs.
              if ((Boolean) reasonText.getValue()) {
                nextEmitter.V(1856426652);
                UiPrimitives.divider(null, 0.0F, PagingComponents.colorDivider, nextEmitter, 384, 3);
                nextEmitter.V(-632850098);
                // One row per item line, with the name weighted 1 and the quantity after it. An
                // empty list emits no rows, but the total and confirmation still appear.
                for (ItemLine line : (List<ItemLine>) rider13.itemLines) {
                  FillElement rowBase = androidx.compose.foundation.layout.c.a;
                  RowPolicy rowPolicy = RowPolicies.of(new SpacedAlignedArrangement(12.0F, new ComposeLambdaFactory((byte) 1)), Alignments.top, nextEmitter, 6);
                  int rowHash = Long.hashCode(nextEmitter.T);
                  LocalValues rowLocals = nextEmitter.l();
                  Modifier rowModifier = ModifierMaterializer.materialize(nextEmitter, rowBase);
                  UiNodeFactory.companion.getClass();
                  NodeConstructor rowFactory = UiNodeProps.constructor;
                  nextEmitter.Y();
                  if (nextEmitter.S) {
                    nextEmitter.k(rowFactory);
                  } else {
                    nextEmitter.i0();
                  }
                  UiPrimitives.update(nextEmitter, UiNodeProps.setMeasurePolicy, rowPolicy);
                  UiPrimitives.update(nextEmitter, UiNodeProps.setLocalValues, rowLocals);
                  NodeSetter rowKeySetter = UiNodeProps.setCompositeKeyHash;
                  if (nextEmitter.S || !Equality.areEqual(nextEmitter.K(), rowHash)) {
                    ErrorMapper.updateKeyHash(rowHash, nextEmitter, rowHash, rowKeySetter);
                  }
                  UiPrimitives.update(nextEmitter, UiNodeProps.setModifier, rowModifier);
                  
                  String lineName = line.name;
                  LayoutWeightElement lineWeight = new LayoutWeightElement(1.0F, true);
                  ExtraDefaults lineTypography = TypographyLocals.local;
                  TextRenderer.text(lineName, lineWeight, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) nextEmitter.j(lineTypography)).itemStyle, nextEmitter, 0, 0, 65532);
                  // The quantity is a string prefixed with "× ", so quantity "2" shows as "× 2".
                  TextRenderer.text("\u00d7 ".concat(line.quantity), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) nextEmitter.j(lineTypography)).labelStyle, nextEmitter, 0, 0, 65534);
                  nextEmitter.p(true);
                }
                nextEmitter.p(false);
                // The total is formatted by MoneyFormat with the delivery's own currency.
                PagingComponents.InfoRow("Order total", MoneyFormat.format(rider13.totalAmount, rider13.currency), nextEmitter, 6);
                // Only the exact string RIDER_CONFIRMED shows "Rider confirmed". Any other value,
                // including a different letter case, shows the explicit-confirmation message.
                PagingComponents.InfoRow("Confirmation",
                    rider13.confirmation.equals("RIDER_CONFIRMED") ? "Rider confirmed"
                    : "Explicit rider confirmation required", nextEmitter, 6);
              } else {
                nextEmitter.V(1852170600);
              }
              nextEmitter.p(false);
            } else {
              nextEmitter.Q();
            }
            return unit;
          }
        case 1:
          {
            ContentScope dragre = (ContentScope) a1;
            Composer snapshotApply = (Composer) a2;
            int stableSyncPoint = (Integer) a3;
            dragre.getClass();
            // Same N gate as kind 0; when it fails, only Q runs.
            if (snapshotApply.N((stableSyncPoint & 1), (stableSyncPoint & 0x11) != 16)) {
              FillElement media = androidx.compose.foundation.layout.c.a;
              RowAlignment viaRegistry = Alignments.centerVertically;
              RowPolicy arrays = RowPolicies.of(new SpacedAlignedArrangement(8.0F, new ComposeLambdaFactory((byte) 1)), viaRegistry, snapshotApply, 54);
              
              int hash = Long.hashCode(snapshotApply.T);
              LocalValues start = snapshotApply.l();
              Modifier send = ModifierMaterializer.materialize(snapshotApply, media);
              
              UiNodeFactory.companion.getClass();
              NodeConstructor output = UiNodeProps.constructor;
              snapshotApply.Y();
              if (snapshotApply.S) {
                snapshotApply.k(output);
              } else {
                snapshotApply.i0();
              }
              
              UiPrimitives.update(snapshotApply, UiNodeProps.setMeasurePolicy, arrays);
              UiPrimitives.update(snapshotApply, UiNodeProps.setLocalValues, start);
              NodeSetter total = UiNodeProps.setCompositeKeyHash;
              if (snapshotApply.S || !Equality.areEqual(snapshotApply.K(), hash)) {
                ErrorMapper.updateKeyHash(hash, snapshotApply, hash, total);
              }
              NodeSetter sync = UiNodeProps.setModifier;
              UiPrimitives.update(snapshotApply, sync, send);
              
              // The title is the delivery id passed with "#" to ErrorMapper.prefixed, and it takes
              // weight 1 in the row.
              String count = ErrorMapper.prefixed(rider13.id, "#");
              LayoutWeightElement buffer = new LayoutWeightElement(1.0F, true);
              ExtraDefaults res = TypographyLocals.local;
              TextRenderer.text(count, buffer, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) snapshotApply.j(res)).titleStyle, snapshotApply, 0, 0, 65532);
              
              // The caption reads COD when isCashOnDelivery is true and Prepaid otherwise; the
              // same boolean is passed as the second argument.
              PagingComponents.PagingCaption(rider13.isCashOnDelivery() ? "COD" : "Prepaid", rider13.isCashOnDelivery(), false, snapshotApply, 0, 4);
              snapshotApply.p(true);
              
              TextRenderer.text(rider13.customer, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, ((TypeScale) snapshotApply.j(res)).bodyStyle, snapshotApply, 0, 0, 65534);
              
              // The slot line appears only when a slot exists and its label is not blank. A null
              // slot or an empty or blank label leaves store null, and no text is drawn.
              TimeSlot loadData = rider13.slot;
              String store = null;
              if (loadData != null) {
                String header = loadData.label();
                if (!StringPrefixKt.isBlank(header)) {
                  store = header;
                }
              }
              
              if (store == null) {
                snapshotApply.V(-1550938686);
              } else {
                snapshotApply.V(-1550938685);
                TextStyleSpec payload = ((TypeScale) snapshotApply.j(res)).captionStyle;
                TextRenderer.text(store, null, PagingComponents.colorError, 0L, 0L, null, 0L, 0, false, 0, 0, null, payload, snapshotApply, 384, 0, 65530);
              }
              snapshotApply.p(false);
              
              // Kind 1 has its own StateAction, tagged 7, over the same expanded state, built
              // under the same EMPTY-marker rule as in kind 0.
              Object cache = snapshotApply.K();
              if (cache == slotId) {
                cache = new StateAction(reasonText, (byte) 7);
                snapshotApply.f0(cache);
              }
              
              // The icon button gets that action and a modifier built by c.d with 48 and NaN on
              // the fill base, the same call kind 0 uses for its row.
              IconButtons.iconButton((ValueSupplier) cache, androidx.compose.foundation.layout.c.d(media, 48.0F, Float.NaN), false, null, null, null, ComposeHelpers.buttonContent, snapshotApply, 805306422, 508);
            } else {
              snapshotApply.Q();
            }
            return unit;
          }
        default:
          {
            ValuePair pair = (ValuePair) a1;
            Composer reset = (Composer) a2;
            int event = (Integer) a3;
            pair.getClass();
            boolean flag = (event & 0x11) != 16;
            if (reset.N((event & 1), flag)) {
              // Builds a fresh kind 1 content from this instance's delivery and expanded state,
              // wraps it through RememberLambda.composableLambda under a fixed key, and hands it
              // to PagingSurface.
              PagingComponents.PagingSurface(null, 0L, false, RememberLambda.composableLambda(1947684093, new ParcelDetailsContent(rider13, reasonText, (byte) 1), reset), reset, 3072, 7);
            } else {
              reset.Q();
            }
            return unit;
          }
      }
    }
}
