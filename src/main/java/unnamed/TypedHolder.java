/*
 * Tagged holder whose kind byte and value field stand in for many unrelated helpers. Each
 * constructor picks a kind and builds a value, and each method casts value to the one type it
 * needs, so a method may only be called on a holder built for it. Its largest role is a
 * delivery-alert ledger: a kind-21 holder keeps three JSON arrays in SharedPreferences, read by
 * loadState and written by saveState. prepareBaselineEntries, called on a holder that wraps a
 * RenderScope, uses that ledger to return only deliveries not reported before.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Magnifier;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import org.json.JSONArray;

public final class TypedHolder implements IndexedSpecs, FlowSource, MatchCursor, InstanceProvider, VectorSpec, PositionProvider {
   /**
    * Singleton created lazily by getInstance as a kind-0 holder with a null value.
    */
   public static TypedHolder instance;
   public static final HolderConfig DEFAULT_CONFIG = new HolderConfig(0, false, false, 0, 0);
   /**
    * Fallback message-info source for the default branch of the byte constructor when the
    * reflective lookup fails.
    */
   public static final TypedInfoFactory DEFAULT_SPEC = new TypedInfoFactory((byte)1);
   /**
    * Set once by each constructor. Within this class only toString branches on it; the other
    * methods rely on value having their expected type.
    */
   public final byte kind;
   /**
    * Runtime type depends on the constructor. Methods cast it without checking, so a call that
    * does not match throws ClassCastException.
    */
   public Object value;

   /**
    * Wraps any value under a caller-chosen kind; nothing checks that the two agree.
    */
   public TypedHolder(Object value, byte kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Kind 28. With a threshold, the spec is a SpringVectorSpec; with null, it is a kind-27 float
    * spring holder. Either is wrapped in VectorSpecWrapper, which computeOffset, lerpOffset,
    * transformOffset and maxOffset delegate to.
    */
   public TypedHolder(float dampingRatio, float stiffness, AnimVector threshold) {
      this.kind = 28;
      int[] indices = AnimationConstants.EMPTY_INDICES;
      Object spec;
      if (threshold != null) {
         spec = new SpringVectorSpec(dampingRatio, stiffness, threshold);
      } else {
         spec = new TypedHolder(dampingRatio, stiffness);
      }

      this.value = new VectorSpecWrapper(spec);
   }

   /**
    * Kind 21: the application context's SharedPreferences file named here, opened with mode 0
    * (private). loadState and saveState read and write it.
    */
   public TypedHolder(Context context) {
      this.kind = 21;
      this.value = context.getApplicationContext().getSharedPreferences("assignment_alert_ledger_v1", 0);
   }

   /**
    * Kind 2. Builds one row of arc segments per pair of consecutive times. times needs at least
    * one element, since the outer array has times.length - 1 rows; a single time yields no rows.
    * modes needs times.length - 1 entries and points needs times.length rows. arcMode starts at 1
    * and is shared across rows, so modes {3, 3, 1, 3} give segment modes 2, 1, 1, 2. Modes 0, 4
    * and 5 leave arcMode unchanged.
    */
   public TypedHolder(int[] modes, float[] times, float[][] points) {
      ArcSegment[][] segments = new ArcSegment[times.length - 1][];
      int arcMode = 1;
      int mode = 1;

      for(int index = 1; index < times.length; ++index) {
         switch (modes[index - 1]) {
            case 0:
               mode = 3;
               break;
            case 1:
               arcMode = 1;
               mode = 1;
               break;
            case 2:
               arcMode = 2;
               mode = 2;
               break;
            case 3:
               // Alternates between the two arc directions.
               if (arcMode != 1) {
                  arcMode = 1;
               } else {
                  arcMode = 2;
               }
               mode = arcMode;
               break;
            case 4:
               mode = 4;
               break;
            case 5:
               mode = 5;
               break;
            default:
               // Unknown modes keep the previous mode.
               break;
         }

         float[] startPoints = points[index - 1];
         float[] endPoints = points[index];
         float startTime = times[index - 1];
         float endTime = times[index];
         // One segment per coordinate pair, rounded up; a row of 4 values gives 2 segments, built
         // from pairs (0,1) and (2,3).
         ArcSegment[] row = new ArcSegment[startPoints.length / 2 + startPoints.length % 2];

         for(int segment = 0; segment < row.length; ++segment) {
            int offset = segment * 2;
            row[segment] = new ArcSegment(mode, startTime, endTime, startPoints[offset], startPoints[offset + 1], endPoints[offset], endPoints[offset + 1]);
         }

         segments[index - 1] = row;
      }

      this.kind = 2;
      this.value = segments;
   }

   /**
    * Kind 29: holds the payload only weakly, so the holder does not keep it reachable.
    */
   public TypedHolder(Payload payload) {
      this.kind = 29;
      this.value = new WeakReference<>(payload);
   }

   /**
    * Kind 23: from API 30 the value is an InsetsControllerImpl bound to the view; older versions
    * get a ServiceConfig wrapping the view.
    */
   public TypedHolder(View view) {
      this.kind = 23;
      if (Build.VERSION.SDK_INT >= 30) {
         InsetsControllerImpl controller = new InsetsControllerImpl(view);
         controller.hostView = view;
         this.value = controller;
      } else {
         this.value = new ServiceConfig(view);
      }
   }

   /**
    * Kind 15: an empty copy-on-write list, so it can be iterated while other threads add or remove
    * entries.
    */
   public TypedHolder(EventSource source) {
      this.kind = 15;
      this.value = new CopyOnWriteArrayList<>();
   }

   /**
    * Leaves value null, unlike the single-byte constructor, which builds a value for the kind.
    */
   public TypedHolder(byte kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 22: a GrowableLongArray holding a copy of initial, so later writes to the caller's array
    * do not reach it. A null array gives an empty list with capacity 16.
    */
   public TypedHolder(long[] initial) {
      this.kind = 22;
      GrowableLongArray list;
      if (initial != null) {
         long[] copy = Arrays.copyOf(initial, initial.length);
         list = new GrowableLongArray(copy.length);
         // Insertion point is the list's current size, so the tail shift below runs only if the
         // two differ.
         int start = list.size;
         if (start < 0) {
            Errors.fail("");
            throw null;
         }

         if (copy.length != 0) {
            int required = copy.length + start;
            long[] content = list.content;
            if (content.length < required) {
               // Growth takes the larger of the needed size and 1.5 times the old capacity: 4
               // slots needing 5 grow to max(5, 6) = 6.
               content = Arrays.copyOf(content, Math.max(required, content.length * 3 / 2));
               list.content = content;
            }

            int size = list.size;
            if (start != size) {
               ArrayCopies.copyRange(content, content, copy.length + start, start, size);
            }

            ArrayCopies.copyRange(copy, content, start, 0, copy.length);
            list.size += copy.length;
         }
      } else {
         list = new GrowableLongArray(16);
      }

      this.value = list;
   }

   /**
    * Kind 27: a SpringFloatSpec with the given damping and stiffness and a fixed third argument of
    * 0.01. get(int) returns it for every index.
    */
   public TypedHolder(float dampingRatio, float stiffness) {
      this.kind = 27;
      this.value = new SpringFloatSpec(dampingRatio, stiffness, 0.01F);
   }

   /**
    * Builds the value for the kind: 3 is a counter at 0; 4 a StateBox; 7 an asynchronous
    * main-thread Handler, whose messages are not held back by synchronization barriers; 8 a
    * depth-ordered node set used by addNode, removeNode and toString; 12 null.
    */
   public TypedHolder(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 3:
            this.value = new AtomicInteger(0);
            break;
         case 4:
            this.value = new StateBox();
            break;
         case 7:
            this.value = Handler.createAsync(Looper.getMainLooper());
            break;
         case 8:
            NodeComparator comparator = LayoutNodes.DEPTH_ORDER;
            this.value = new NodeTreeSet(comparator);
            break;
         case 12:
            this.value = null;
            break;
         default:
            // Every other kind builds a combined message-info factory from the shared factory and
            // a descriptor-based one loaded by reflection. It falls back to DEFAULT_SPEC if the
            // class or method is missing or the call fails.
            SchemaRegistry registry = SchemaRegistry.INSTANCE;

            MessageInfoSource descriptorSource;
            try {
               descriptorSource = (MessageInfoSource)Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke((Object)null);
            } catch (Exception e) {
               descriptorSource = DEFAULT_SPEC;
            }

            MessageInfoSource[] sources = new MessageInfoSource[]{TypedInfoFactory.SHARED, descriptorSource};
            CombinedInfoFactory combined = new CombinedInfoFactory();
            combined.factories = sources;
            Charset charset = TextEncoding.UTF_8;
            this.value = combined;
      }

   }

   /**
    * Synchronized, so concurrent first callers all get the same instance.
    */
   public static synchronized TypedHolder getInstance() {
      TypedHolder current = instance;
      if (current == null) {
         current = new TypedHolder((byte)0, false);
         instance = current;
      }

      return current;
   }

   @Override
   public final FloatSpec get(int index) {
      return (SpringFloatSpec)this.value;
   }

   @Override
   public final boolean isEmpty() {
      return false;
   }

   @Override
   public final long computeOffset(AnimVector initial, AnimVector target, AnimVector velocity) {
      return ((VectorSpecWrapper)this.value).computeOffset(initial, target, velocity);
   }

   @Override
   public final boolean hasMatch() {
      return ((Matcher)this.value).find();
   }

   @Override
   public final Object resolveValue(ComposableFunction collector, SuspendLambdaBase continuation) {
      return ((FlowSource)this.value).resolveValue(new Edit(collector, null, (byte)0), continuation);
   }

   @Override
   public final long computePosition(IntBounds bounds, long windowSize, LayoutDir direction, long popupSize) {
      long offset = ((LongValue)((ValueSupplier)this.value).current()).packed;
      return (long)PopupMath.alignedPosition(bounds.left + (int)(offset >> 32), (int)(popupSize >> 32), (int)(windowSize >> 32), direction == LayoutDir.Ltr) << 32
            | PopupMath.alignedPosition(bounds.top + (int)(offset & 4294967295L), (int)(popupSize & 4294967295L), (int)(windowSize & 4294967295L), true) & 4294967295L;
   }

   @Override
   public final SnapshotInfo createSnapshot() {
      return ((FlowSource)this.value).createSnapshot();
   }

   public final void addNode(TreeNode node) {
      // An unattached node is reported through StateChecks before the add into the depth-ordered
      // set.
      if (!node.isAttached()) {
         StateChecks.reportError("DepthSortedSet.add called on an unattached node");
      }

      ((NodeTreeSet)this.value).add(node);
   }

   @Override
   public final Object get() {
      Context context = (Context)((ServiceConfig)this.value).target;
      byte mode = EventsDatabaseHelper.DEFAULT_MODE;
      return new EventsDatabaseHelper(mode, context, "com.google.android.datatransport.events");
   }

   public final void release() {
      ((ResourceHandle)this.value).getClass();
   }

   public final AbstractRuleMatcher combineRenderers() {
      // value is a list of RuleSpec and must be non-empty, since get(0) is read first. Each spec
      // is built with a RuleModifier of kind 8 when its flag is non-zero, else with null.
      ArrayList specs = (ArrayList)this.value;
      RuleSpec first = (RuleSpec)specs.get(0);
      AbstractRuleMatcher matcher = first.build(first.flag != '\0' ? new RuleModifier((byte)8) : null);
      if (specs.size() == 1) {
         return matcher;
      } else {
         ArrayList matchers = new ArrayList(specs.size());
         // Only the first matcher is flattened: if A builds a composite of two matchers and B a
         // single one, the result wraps three matchers.
         if (matcher instanceof CompositeRuleMatcher) {
            CompositeRuleMatcher composite = (CompositeRuleMatcher)matcher;
            matchers.addAll(composite.matchers);
         } else {
            matchers.add(matcher);
         }

         for(int index = 1; index < specs.size(); ++index) {
            RuleSpec spec = (RuleSpec)specs.get(index);
            matchers.add(spec.build(spec.flag != '\0' ? new RuleModifier((byte)8) : null));
         }

         return new CompositeRuleMatcher(matchers);
      }
   }

   @Override
   public final AnimVector lerpOffset(long playTime, AnimVector initial, AnimVector target, AnimVector velocity) {
      return ((VectorSpecWrapper)this.value).lerpOffset(playTime, initial, target, velocity);
   }

   public final long getMagnifierSize() {
      // Packs width into the high 32 bits and height into the low 32, masked so the height cannot
      // spill into the width.
      Magnifier magnifier = (Magnifier)this.value;
      return (long)magnifier.getWidth() << 32 | (long)magnifier.getHeight() & 4294967295L;
   }

   public final boolean isBaselined(AlertRef alert) {
      // Despite the name, this tests the cancelled identities. It locks the same RenderScope as
      // prepareBaselineEntries and returns true only for a valid alert whose identity is in the
      // ledger's cancelled set.
      RenderScope scope = (RenderScope)this.value;
      boolean cancelled;
      synchronized(scope) {
         cancelled = alert.isValid() && ((TypedHolder)scope.ledger).loadState().cancelledIdentities.contains(alert.identity());
      }

      return cancelled;
   }

   @Override
   public final AnimVector transformOffset(long playTime, AnimVector initial, AnimVector target, AnimVector velocity) {
      return ((VectorSpecWrapper)this.value).transformOffset(playTime, initial, target, velocity);
   }

   @Override
   public final String toString() {
      // Kinds 8, 18 and 24 print their content; 24 casts value to String and wraps it in angle
      // brackets.
      switch (this.kind) {
         case 8:
            return ((NodeTreeSet)this.value).toString();
         case 18:
            return TextJoin.join(", ", (ArrayList)this.value);
         case 24:
            return "<" + (String)this.value + '>';
         default:
            return super.toString();
      }
   }

   @Override
   public final AnimVector maxOffset(AnimVector initial, AnimVector target, AnimVector velocity) {
      return ((VectorSpecWrapper)this.value).maxOffset(initial, target, velocity);
   }

   // Each stored list falls back to an empty collection when it can't be parsed.
   public final synchronized LedgerState loadState() {
      Object riders;
      try {
         JSONArray array = new JSONArray(((SharedPreferences)this.value).getString("baselined_riders", "[]"));
         IntSpan span = MathUtil2.rangeUntil(0, array.length());
         ArrayList parsed = new ArrayList();
         Iterator iterator = span.iterator();

         while(iterator.hasNext()) {
            String text = array.optString(((IntIteratorBase)iterator).nextInt());
            Number number = TextStringsKt.toLongOrNull(text);
            if (number == null || number.longValue() <= 0L) {
               number = null;
            }

            if (number != null) {
               parsed.add(number);
            }
         }

         riders = CollectionUtil.toSet(parsed);
      } catch (Throwable error) {
         riders = new FailureResult(error);
      }

      EmptyValueSet emptyRiders = EmptyValueSet.INSTANCE;
      Set baselined = (Set)(riders instanceof FailureResult ? emptyRiders : riders);

      Object handledResult;
      try {
         // Handled identities keep their order and duplicates; blank strings are dropped and only
         // the last 4096 are kept.
         JSONArray array = new JSONArray(((SharedPreferences)this.value).getString("handled_identities", "[]"));
         IntSpan span = MathUtil2.rangeUntil(0, array.length());
         ArrayList parsed = new ArrayList();
         Iterator iterator = span.iterator();

         while(iterator.hasNext()) {
            String identity = array.optString(((IntIteratorBase)iterator).nextInt());
            if (StringPrefixKt.isBlank(identity)) {
               identity = null;
            }

            if (identity != null) {
               parsed.add(identity);
            }
         }

         handledResult = CollectionUtil.takeLast(4096, parsed);
      } catch (Throwable error) {
         handledResult = new FailureResult(error);
      }

      EmptyCollections emptyHandled = EmptyCollections.INSTANCE;
      List handled = (List)(handledResult instanceof FailureResult ? emptyHandled : handledResult);

      Object cancelledResult;
      try {
         // Cancelled identities are trimmed to the last 4096 before becoming a set, so at most
         // 4096 remain.
         JSONArray array = new JSONArray(((SharedPreferences)this.value).getString("cancelled_identities", "[]"));
         IntSpan span = MathUtil2.rangeUntil(0, array.length());
         ArrayList parsed = new ArrayList();
         Iterator iterator = span.iterator();

         while(iterator.hasNext()) {
            String identity = array.optString(((IntIteratorBase)iterator).nextInt());
            if (StringPrefixKt.isBlank(identity)) {
               identity = null;
            }

            if (identity != null) {
               parsed.add(identity);
            }
         }

         cancelledResult = CollectionUtil.toSet(CollectionUtil.takeLast(4096, parsed));
      } catch (Throwable error) {
         cancelledResult = new FailureResult(error);
      }

      EmptyValueSet emptyCancelled = EmptyValueSet.INSTANCE;
      Set cancelled = (Set)(cancelledResult instanceof FailureResult ? emptyCancelled : cancelledResult);
      return new LedgerState(baselined, handled, cancelled);
   }

   public final ArrayList prepareBaselineEntries(long riderId, ArrayList deliveries, boolean enabled) {
      // Runs under the RenderScope lock, so two calls cannot both report the same delivery.
      // scope.ledger must be the ledger holder. Disabled calls and rider ids of 0 or less return
      // an empty list.
      RenderScope scope = (RenderScope)this.value;
      Iterable fresh;
      synchronized(scope) {
         if (enabled && riderId > 0L) {
            LedgerState state = ((TypedHolder)scope.ledger).loadState();
            ArrayList candidates = new ArrayList();
            int deliveryCount = deliveries.size();

            for(int index = 0; index < deliveryCount; ++index) {
               // Deliveries with no match are dropped, and candidates whose identity was cancelled
               // are filtered out next.
               Callback candidate = HtmlWriter.match(riderId, (Delivery)deliveries.get(index), null);
               if (candidate != null) {
                  candidates.add(candidate);
               }
            }

            ArrayList active = new ArrayList();
            int candidateCount = candidates.size();

            for(int index = 0; index < candidateCount; ++index) {
               Callback candidate = (Callback)candidates.get(index);
               if (!state.cancelledIdentities.contains(candidate.key().identity())) {
                  active.add(candidate);
               }
            }

            Set riders = CollectionUtil.toMutableSet((Iterable)state.baselinedRiders);
            ArrayList handled = CollectionUtil.toMutableList(state.handledIdentities);
            // seen starts with every handled identity, so seen.add fails for anything reported
            // before and for a repeat within this call.
            HashSet seen = new HashSet(MapSizing.capacityFor(CollectionUtils.sizeOr(handled, 12)));
            CollectionUtil.addAllTo(handled, seen);
            int activeCount = active.size();
            if (!riders.contains(riderId)) {
               // First time this rider is seen: record the current entries without reporting them.
               for(int index = 0; index < activeCount; ++index) {
                  Callback candidate = (Callback)active.get(index);
                  if (seen.add(candidate.key().identity())) {
                     handled.add(candidate.key().identity());
                  }
               }

               riders.add(riderId);
               LedgerState updated = new LedgerState(riders, CollectionUtil.takeLast(4096, handled), state.cancelledIdentities);
               ((TypedHolder)scope.ledger).saveState(updated);
               fresh = EmptyCollections.INSTANCE;
            } else {
               // With handled [a, b] and active identities a, c, c, only the first c candidate is
               // returned and handled becomes [a, b, c].
               ArrayList added = new ArrayList();
               fresh = added;

               for(int index = 0; index < activeCount; ++index) {
                  Callback candidate = (Callback)active.get(index);
                  if (seen.add(candidate.key().identity())) {
                     handled.add(candidate.key().identity());
                     added.add(candidate);
                  }
               }

               if (added.isEmpty()) {
                  fresh = EmptyCollections.INSTANCE;
               } else {
                  LedgerState updated = new LedgerState(riders, CollectionUtil.takeLast(4096, handled), state.cancelledIdentities);
                  // If the commit fails, nothing is reported, and the same entries count as new on
                  // the next call.
                  if (!((TypedHolder)scope.ledger).saveState(updated)) {
                     fresh = EmptyCollections.INSTANCE;
                  }
               }
            }
         } else {
            fresh = EmptyCollections.INSTANCE;
         }
      }

      // Each reported candidate is mapped to its source.
      ArrayList result = new ArrayList(CollectionUtils.sizeOr(fresh, 10));
      for (Callback candidate : (Iterable<Callback>)fresh) {
         result.add(candidate.source);
      }

      return result;
   }

   public final boolean removeNode(TreeNode node) {
      // An unattached node is reported through StateChecks before the removal; the return value
      // says whether the set held the node.
      if (!node.isAttached()) {
         StateChecks.reportError("DepthSortedSet.remove called on an unattached node");
      }

      return ((NodeTreeSet)this.value).remove(node);
   }

   public final synchronized boolean saveState(LedgerState state) {
      // Only positive rider ids are written, in the order CollectionUtil.ordered gives. The
      // handled and cancelled lists are trimmed to their last 4096 entries, matching the cap in
      // loadState.
      JSONArray riders = new JSONArray();
      Iterable baselined = (Iterable)state.baselinedRiders;
      ArrayList positive = new ArrayList();
      for (Object rider : baselined) {
         if (((Number)rider).longValue() > 0L) {
            positive.add(rider);
         }
      }

      Iterator riderIterator = CollectionUtil.ordered(positive).iterator();

      while(riderIterator.hasNext()) {
         riders.put(((Number)riderIterator.next()).longValue());
      }

      JSONArray handled = new JSONArray();
      Iterator handledIterator = CollectionUtil.takeLast(4096, state.handledIdentities).iterator();

      while(handledIterator.hasNext()) {
         handled.put(handledIterator.next());
      }

      JSONArray cancelled = new JSONArray();
      Iterator cancelledIterator = CollectionUtil.takeLast(4096, CollectionUtil.toList((Iterable)state.cancelledIdentities)).iterator();

      while(cancelledIterator.hasNext()) {
         cancelled.put(cancelledIterator.next());
      }

      // All three keys go through one editor, and commit writes them synchronously. Its result
      // tells prepareBaselineEntries whether to report new entries.
      return ((SharedPreferences)this.value).edit().putString("baselined_riders", riders.toString()).putString("handled_identities", handled.toString()).putString("cancelled_identities", cancelled.toString()).commit();
   }
}
