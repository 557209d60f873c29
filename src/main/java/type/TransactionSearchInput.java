/*
 * Builds an immutable GraphQL input object for a transaction search from six optional Apollo Input
 * wrappers: limit, page, sort, sort direction, order number and store number. The Builder starts
 * every field as absent and hands the wrappers to the package-private constructor in build(). The
 * marshaller() method writes only the defined fields to the InputFieldWriter. The equals and
 * hashCode methods compare the six wrappers, and the hash is computed once and then cached.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class TransactionSearchInput implements InputType {
  /**
   * Each field is an Input whose defined flag, not its value, decides whether marshaller() sends
   * it, and a defined Input may still hold null.
   */
  private final Input<Integer> limit;

  private final Input<Integer> page;

  private final Input<String> sort;

  private final Input<SortDirection> sortDir;

  private final Input<String> orderNumber;

  private final Input<String> storeNumber;

  /**
   * Cached hashCode() result, valid only once $hashCodeMemoized is true; all fields are final, so
   * the value never changes after construction.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  TransactionSearchInput(Input<Integer> limit, Input<Integer> page, Input<String> sort,
      Input<SortDirection> sortDir, Input<String> orderNumber, Input<String> storeNumber) {
    this.limit = limit;
    this.page = page;
    this.sort = sort;
    this.sortDir = sortDir;
    this.orderNumber = orderNumber;
    this.storeNumber = storeNumber;
  }

  /**
   * Returns the unwrapped value, which is null both when the field was never set and when it was
   * set to null, so these getters cannot tell the two cases apart.
   */
  public Integer limit() {
    return this.limit.value;
  }

  public Integer page() {
    return this.page.value;
  }

  public String sort() {
    return this.sort.value;
  }

  public SortDirection sortDir() {
    return this.sortDir.value;
  }

  public String orderNumber() {
    return this.orderNumber.value;
  }

  public String storeNumber() {
    return this.storeNumber.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely, while a field set through fromNullable(null) is
        // defined and is written as an explicit null.
        if (limit.defined) {
          writer.writeInt("limit", limit.value);
        }
        if (page.defined) {
          writer.writeInt("page", page.value);
        }
        if (sort.defined) {
          writer.writeString("sort", sort.value);
        }
        if (sortDir.defined) {
          // The enum is sent as its rawValue string, and a defined null enum is written as null
          // instead of being dereferenced.
          writer.writeString("sortDir", sortDir.value != null ? sortDir.value.rawValue() : null);
        }
        if (orderNumber.defined) {
          writer.writeString("orderNumber", orderNumber.value);
        }
        if (storeNumber.defined) {
          writer.writeString("storeNumber", storeNumber.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Two threads may both compute h before the flag is set, but each gets the same value because
    // every field is final.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in one field's hash, so field order matters;
      // the first step turns 1 into 1000003 before limit's hash is mixed in.
      int h = 1;
      h *= 1000003;
      h ^= limit.hashCode();
      h *= 1000003;
      h ^= page.hashCode();
      h *= 1000003;
      h ^= sort.hashCode();
      h *= 1000003;
      h ^= sortDir.hashCode();
      h *= 1000003;
      h ^= orderNumber.hashCode();
      h *= 1000003;
      h ^= storeNumber.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransactionSearchInput) {
      TransactionSearchInput that = (TransactionSearchInput) o;
      // The wrappers are compared rather than their values, so the result rests on Input.equals
      // for each of the six pairs.
      return this.limit.equals(that.limit)
       && this.page.equals(that.page)
       && this.sort.equals(that.sort)
       && this.sortDir.equals(that.sortDir)
       && this.orderNumber.equals(that.orderNumber)
       && this.storeNumber.equals(that.storeNumber);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so a field the caller never sets is left out of the marshalled
     * request.
     */
    private Input<Integer> limit = Input.absent();

    private Input<Integer> page = Input.absent();

    private Input<String> sort = Input.absent();

    private Input<SortDirection> sortDir = Input.absent();

    private Input<String> orderNumber = Input.absent();

    private Input<String> storeNumber = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the field defined even for a null argument, so limit(null) sends an
     * explicit null, unlike not calling the setter at all.
     */
    public Builder limit(Integer limit) {
      this.limit = Input.fromNullable(limit);
      return this;
    }

    public Builder page(Integer page) {
      this.page = Input.fromNullable(page);
      return this;
    }

    public Builder sort(String sort) {
      this.sort = Input.fromNullable(sort);
      return this;
    }

    public Builder sortDir(SortDirection sortDir) {
      this.sortDir = Input.fromNullable(sortDir);
      return this;
    }

    public Builder orderNumber(String orderNumber) {
      this.orderNumber = Input.fromNullable(orderNumber);
      return this;
    }

    public Builder storeNumber(String storeNumber) {
      this.storeNumber = Input.fromNullable(storeNumber);
      return this;
    }

    /**
     * Sets the value for limit to the raw {@link Input} object
     */
    public Builder limitInput(Input<Integer> limit) {
      // A null wrapper is rejected because marshaller(), equals and hashCode dereference every
      // field; pass Input.absent() to clear a field instead.
      this.limit = Utils.checkNotNull(limit, "limit == null");
      return this;
    }

    /**
     * Sets the value for page to the raw {@link Input} object
     */
    public Builder pageInput(Input<Integer> page) {
      this.page = Utils.checkNotNull(page, "page == null");
      return this;
    }

    /**
     * Sets the value for sort to the raw {@link Input} object
     */
    public Builder sortInput(Input<String> sort) {
      this.sort = Utils.checkNotNull(sort, "sort == null");
      return this;
    }

    /**
     * Sets the value for sortDir to the raw {@link Input} object
     */
    public Builder sortDirInput(Input<SortDirection> sortDir) {
      this.sortDir = Utils.checkNotNull(sortDir, "sortDir == null");
      return this;
    }

    /**
     * Sets the value for orderNumber to the raw {@link Input} object
     */
    public Builder orderNumberInput(Input<String> orderNumber) {
      this.orderNumber = Utils.checkNotNull(orderNumber, "orderNumber == null");
      return this;
    }

    /**
     * Sets the value for storeNumber to the raw {@link Input} object
     */
    public Builder storeNumberInput(Input<String> storeNumber) {
      this.storeNumber = Utils.checkNotNull(storeNumber, "storeNumber == null");
      return this;
    }

    /**
     * Later setter calls assign new wrappers to the builder's fields, so they do not change an
     * instance that was already built.
     */
    public TransactionSearchInput build() {
      return new TransactionSearchInput(limit, page, sort, sortDir, orderNumber, storeNumber);
    }
  }
}
