/*
 * Abstract base that adds nothing to DeliveryCheckBox; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class BaseWidget extends DeliveryCheckBox {
}
