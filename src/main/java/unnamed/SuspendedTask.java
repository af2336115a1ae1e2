/*
 * Performs one of thirteen actions when getDefault is called, chosen by kind, with owner and
 * payload cast per case. The actions cover key handling, accessibility scroll bookkeeping,
 * listener removal, bounds lookup, event queuing, value reads, semantics collection over a
 * modifier chain, child placement around a measure result, a sheet animation launch, and
 * datastore-file or shared-preferences lookup. Cases that only act return Unit.INSTANCE; the
 * others return their result, such as a Boolean, Bounds, File or SharedPreferences. The task holds
 * no mutable state, so each call repeats the work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.KeyEvent;

import java.io.File;
import java.util.LinkedHashSet;

// One invocable task per kind; each case runs a different callback on owner/payload.
public final class SuspendedTask extends BaseFunction implements ValueSupplier {
    /**
     * Selects the case. Values 0 to 11 are explicit; any other value, negatives included, runs the
     * default listener-pruning case.
     */
    public final byte kind;
    public final Object owner;
    public final Object payload;

    public SuspendedTask(Object owner, Object payload, byte kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
    }

    @Override
    public final Object getDefault() {
      byte after = this.kind;
      // Set only by case 3 when a rectangle is built, so that case returns null when neither
      // source supplies bounds.
      Bounds handler = null;
      switch (after) {
        case 0:
          return LayoutHost.handleKeyEvent((LayoutHost) this.owner, (KeyEvent) this.payload);
        case 1:
          {
            AccessibilityBridge bridge = (AccessibilityBridge) this.payload;
            ScrollObservation scroll = (ScrollObservation) this.owner;
            ScrollRange horizontal = scroll.horizontalRange;
            ScrollRange vertical = scroll.verticalRange;
            Float oldHorizontal = scroll.oldHorizontalValue;
            Float oldVertical = scroll.oldVerticalValue;
            // Each delta is the current value minus the last recorded one; a missing range or a
            // missing old value gives 0. For example, old 10 and current 25 give deltaX 15.
            float deltaX = horizontal != null && oldHorizontal != null ? ((Number) horizontal.value.getDefault()).floatValue() - oldHorizontal.floatValue() : 0.0F;
            float deltaY = vertical != null && oldVertical != null ? ((Number) vertical.value.getDefault()).floatValue() - oldVertical.floatValue() : 0.0F;

            // Only a real change refreshes the focus bounds, invalidates the view and queues the
            // ranges.
            if (deltaX != 0.0F || deltaY != 0.0F) {
              int virtualId = bridge.toVirtualViewId(scroll.semanticsNodeId);
              // Screen bounds of the input-focused and accessibility-focused nodes are refreshed
              // first when those nodes exist. An IllegalStateException while computing them is
              // swallowed so the remaining steps still run.
              AdjustedSemanticsNode wrapper1 = (AdjustedSemanticsNode) bridge.currentSemanticsNodes().get(bridge.focusedViewId);

              if (wrapper1 != null) {
                try {
                  NodeInfoHolder focusedInfo = bridge.focusedNodeInfo;
                  if (focusedInfo != null) {
                    Rect r = bridge.boundsInScreen(wrapper1);
                    focusedInfo.info.setBoundsInScreen(r);
                  }
                } catch (IllegalStateException e) {
                }
              }
              AdjustedSemanticsNode wrapper2 = (AdjustedSemanticsNode) bridge.currentSemanticsNodes().get(bridge.accessibilityFocusedViewId);
              if (wrapper2 != null) {
                try {
                  NodeInfoHolder accessibilityInfo = bridge.accessibilityFocusedNodeInfo;
                  if (accessibilityInfo != null) {
                    Rect r = bridge.boundsInScreen(wrapper2);
                    accessibilityInfo.info.setBoundsInScreen(r);
                  }
                } catch (IllegalStateException e) {
                }
              }
              bridge.view.invalidate();
              AdjustedSemanticsNode wrapper = (AdjustedSemanticsNode) bridge.currentSemanticsNodes().get(virtualId);
              if (wrapper != null) {
                SemanticsItem currentNode = wrapper.node;
                if (currentNode != null) {
                  LayoutTreeNode layoutNode = currentNode.layoutNode;
                  if (layoutNode != null) {
                    if (horizontal != null) {
                      // Ranges are queued by virtual id only when the scrolled node has a layout
                      // node, and then the subtree change is reported for it.
                      bridge.pendingHorizontalScrolls.put(virtualId, horizontal);
                    }
                    if (vertical != null) {
                      bridge.pendingVerticalScrolls.put(virtualId, vertical);
                    }
                    bridge.notifySubtreeChanged(layoutNode);
                  }
                }
              }
            }

            // Old values are recorded even when no delta occurred, so the first call after a range
            // appears only primes it.
            if (horizontal != null) {
              scroll.oldHorizontalValue = (Float) horizontal.value.getDefault();
            }
            if (vertical != null) {
              scroll.oldVerticalValue = (Float) vertical.value.getDefault();
            }
            return Unit.INSTANCE;
          }
        case 2:
          {
            ListenerRegistry registry = ((Subscription) this.owner).registry;
            Listener listener = (Listener) this.payload;
            // Removal and the emptiness check run under the registry lock, so onLastRemoved fires
            // only when this call removed the last listener; removing an absent listener does
            // nothing.
            synchronized (registry.lock) {
              if (((LinkedHashSet) registry.listeners).remove(listener) && ((LinkedHashSet) registry.listeners).isEmpty()) {
                registry.onLastRemoved();
              }
            }
            return Unit.INSTANCE;
          }
        case 3:
          {
            // Bounds from the supplier win when non-null. Otherwise the measured node's size gives
            // a rectangle at offset 0, and a detached node gives null.
            ValueSupplier supplier = (ValueSupplier) this.owner;
            if (supplier != null) {
              Bounds primary = (Bounds) supplier.getDefault();
              if (primary != null) {
                return primary;
              }
            }
            MeasuredNode measured = (MeasuredNode) this.payload;
            if (!measured.getNode().isAttached) measured = null;
            if (measured != null) {
              handler = ArrayUtil.rectOf(0L, ComposeHelpers.toSize(measured.measuredSize));
            }
            return handler;
          }
        // Cases 4 to 6 each forward the payload to the owner: queue an event, store a value read,
        // or report a chain node.
        case 4:
          {
            ((EventQueueOwner) this.owner).events.submit((QueuedEvent) this.payload);
            return Unit.INSTANCE;
          }
        case 5:
          {
            ((ObjectHolder) this.owner).value = ((ValueNode) this.payload).readValue();
            return Unit.INSTANCE;
          }
        case 6:
          {
            ((NodeObserver) this.owner).onNode((ChainNode) this.payload);
            return Unit.INSTANCE;
          }
        case 7:
          {
            ModifierChain chain = ((LayoutTreeNode) this.owner).nodes;
            // The tail's aggregate mask is tested first so chains with no semantics node are not
            // walked at all.
            ObjectHolder holder = (ObjectHolder) this.payload;
            // 8 is the semantics node kind bit
            if ((chain.tail.aggregateKinds & 8) != 0) {
              // Walks the chain from head to tail and expands each matching node depth-first,
              // using an explicit stack for delegating nodes.
              for (ChainNode node = chain.head; node != null; node = node.child) {
                if ((node.kinds & 8) != 0) {
                  ChainNode current = node;
                  NodeVector stack = null;
                  while (current != null) {
                    if (current instanceof SemanticsNodeModifier) {
                      SemanticsNodeModifier semantics = (SemanticsNodeModifier) current;
                      // A clearing modifier swaps in a fresh config marked clearing, dropping what
                      // earlier modifiers applied. Merging only flags the current config, which
                      // must already be present in the holder.
                      if (semantics.clearsDescendants()) {
                        SemanticsConfig config = new SemanticsConfig();
                        holder.value = config;
                        config.clearing = true;
                      }
                      if (semantics.mergesDescendants()) {
                        ((SemanticsConfig) holder.value).merging = true;
                      }
                      semantics.applySemantics((SemanticsConfig) holder.value);
                    } else if ((current.kinds & 8) != 0 && current instanceof DelegatingChainNode) {
                      DelegatingChainNode delegating = (DelegatingChainNode) current;
                      ChainNode sub = delegating.firstDelegate;
                      // With exactly one matching delegate, that delegate is visited next through
                      // continue. With two or more, the pending node and every further match are
                      // pushed onto a stack that is created on first need with room for 16.
                      int count = 0;
                      for (; sub != null; sub = sub.nextDelegate) {
                        if ((sub.kinds & 8) != 0) {
                          if (++count == 1) {
                            current = sub;
                          } else {
                            if (stack == null) {
                              stack = new NodeVector(new ChainNode[16]);
                            }
                            if (current != null) {
                              stack.add(current);
                              current = null;
                            }
                            stack.add(sub);
                          }
                        }
                      }
                      if (count == 1) {
                        continue;
                      }
                    }
                    // Non-semantics nodes, and delegators without a single match, resume from the
                    // stack.
                    current = VectorUtil.pop(stack);
                  }
                }
              }
            }
            return Unit.INSTANCE;
          }

        case 8:
          {
            MeasureDelegate measureDelegate = (MeasureDelegate) this.owner;
            LayoutStateHolder alignmentCb = measureDelegate.layoutState;
            // Each child's place order is saved as previous and set to MAX_VALUE, so after
            // placement an unchanged MAX_VALUE shows the child was not placed.
            alignmentCb.childrenAccessingCount = 0;
            NodeVector children = alignmentCb.layoutNode.childrenVector();
            Object[] childArr = children.content;
            int childCount = children.size;
            for (int i = 0; i < childCount; i++)
            {
              MeasureDelegate alignLines = ((LayoutTreeNode) childArr[i]).layout.measureDelegate;
              alignLines.getClass();
              alignLines.previousPlaceOrder = alignLines.placeOrder;
              alignLines.placeOrder = Integer.MAX_VALUE;
              // InLayoutBlock usage is downgraded to NotUsed before placement.
              if (alignLines.measuredByParent == ParentUsage.InLayoutBlock) {
                alignLines.measuredByParent = ParentUsage.NotUsed;
              }
            }
            LayoutTreeNode layoutNode = alignmentCb.layoutNode;
            children = layoutNode.childrenVector();
            childArr = children.content;
            childCount = children.size;
            for (int i = 0; i < childCount; i++) {
              MeasureDelegate alignLines = ((LayoutTreeNode) childArr[i]).layout.measureDelegate;
              alignLines.getClass();
              AlignmentFlags useOld = alignLines.alignmentLines;
              // Clearing usedDuringLayout before placement means only reads made during this pass
              // set it again.
              useOld.usedDuringLayout = false;
            }
            LookaheadPass layoutModifier1 = measureDelegate.innerCoordinator().lookahead;
            if (layoutModifier1 != null) {
              // With a lookahead pass, each child's lookahead copies this node's
              // placingForAlignment flag for the duration of placement and is reset to false
              // afterwards.
              boolean oldNode = layoutModifier1.placingForAlignment;
              VectorList layout = (VectorList) layoutNode.childList();
              int listSize = ((NodeVector) layout.vector).size;
              for (int i = 0; i < listSize; i++) {
                LayoutTreeNode foundNode = (LayoutTreeNode) layout.get(i);
                LookaheadPass layoutModifier = foundNode.nodes.innerCoordinator.getLookahead();
                if (layoutModifier != null) {
                  layoutModifier.placingForAlignment = oldNode;
                }
              }
            }
            InnerCoordinator offsetCb = (InnerCoordinator) this.payload;
            // Placement runs between the preparation loops and the checks below, which depend on
            // this order.
            offsetCb.measureResult().placeChildren();
            if (measureDelegate.innerCoordinator().lookahead != null) {
              VectorList layout = (VectorList) layoutNode.childList();
              int listSize = ((NodeVector) layout.vector).size;
              for (int i = 0; i < listSize; i++) {
                LayoutTreeNode foundNode = (LayoutTreeNode) layout.get(i);
                LookaheadPass layoutModifier = foundNode.nodes.innerCoordinator.getLookahead();
                if (layoutModifier != null) {
                  layoutModifier.placingForAlignment = false;
                }
              }
            }
            children = layoutNode.childrenVector();
            childArr = children.content;
            childCount = children.size;
            for (int i = 0; i < childCount; i++) {
              MeasureDelegate alignLines = ((LayoutTreeNode) childArr[i]).layout.measureDelegate;
              alignLines.getClass();
              int old = alignLines.previousPlaceOrder;
              int current = alignLines.placeOrder;
              // A child whose order changed and now reads MAX_VALUE was not placed this pass, so
              // its subtree is marked not placed. For example, previous 3 and current MAX_VALUE
              // trigger it; MAX_VALUE both times does not.
              if (old != current && current == Integer.MAX_VALUE) {
                alignLines.markSubtreeNotPlaced(true);
              }
            }
            children = layoutNode.childrenVector();
            childArr = children.content;
            childCount = children.size;
            for (int i = 0; i < childCount; i++) {
              MeasureDelegate alignLines = ((LayoutTreeNode) childArr[i]).layout.measureDelegate;
              alignLines.getClass();
              AlignmentFlags useOld = alignLines.alignmentLines;
              // Saves this pass's usage as the previous value for the next pass.
              useOld.previouslyUsedDuringLayout = useOld.usedDuringLayout;
            }
            return Unit.INSTANCE;
          }
        case 9:
          {
            AnimationHolder rubber = (AnimationHolder) this.owner;
            SheetPosition await = SheetPosition.PartiallyExpanded;
            // Returns TRUE either way; the animation block is launched only when the anchors
            // contain PartiallyExpanded.
            Boolean bVal = (Boolean) rubber.state.anchors.hasAnchorFor(await);
            if (!bVal.booleanValue()) {
              return Boolean.TRUE;
            }

            // Starts a SuspendBlock tagged 5 over the holder in the payload scope and returns
            // without waiting for it.
            ScopeLauncher.launch((CoroutineScope) this.payload, null, null, new SuspendBlock(rubber, null, (byte) 5), 3);
            return Boolean.TRUE;
          }
        case 10:
          {
            Context ctx = (Context) this.owner;
            String name = (String) ((FcmRiderBinding) this.payload).prefs;
            // Builds filesDir/datastore/<prefs>.preferences_pb; for example, prefs "rider" gives
            // datastore/rider.preferences_pb under the application files directory.
            String file = name.concat(".preferences_pb");

            return new File(ctx.getApplicationContext().getFilesDir(), "datastore/".concat(file));
          }
        case 11:
          {
            Context ctx = (Context) this.owner;
            String name = (String) this.payload;
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs = ctx.getSharedPreferences(name, 0);

            prefs.getClass();
            return prefs;
          }
        default:
          {
            Controller4 kind = (Controller4) this.owner;
            StateTracker tracker = (StateTracker) this.payload;
            // Runs only when the owner differs from the tracker's current controller. Listeners
            // matching it are removed through MatchPredicate tag 1, and the scope is invalidated
            // when both the scope and its a field are non-null.
            if (!Equality.areEqual(kind, tracker.current)) {
              ListUtil.removeIf(tracker.listeners, new MatchPredicate(kind, (byte) 1));
              RecomposeScope scope = tracker.scope;
              if (scope != null) {
                Sink composer = scope.a;

                if (composer != null) {
                  composer.invalidate(scope, null);
                }
              }
            }
            return Unit.INSTANCE;
          }
      }
    }
}
