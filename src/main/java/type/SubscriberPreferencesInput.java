/*
 * Holds a subscriber's optional preference lists of categories, brands and sports as a GraphQL
 * input object. Each list sits in an Input wrapper that starts absent in the Builder, so build()
 * always succeeds and marshalling skips any list that was never set. A defined list is written as
 * an array of its items' rawValue() strings through a ListWriter callback. A list set to null is
 * written as an explicit null. equals and a cached hashCode cover the three wrappers.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class SubscriberPreferencesInput implements InputType {
  private final Input<List<Category>> categories;

  private final Input<List<Brand>> brands;

  private final Input<List<Sport>> sports;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SubscriberPreferencesInput(Input<List<Category>> categories, Input<List<Brand>> brands,
      Input<List<Sport>> sports) {
    this.categories = categories;
    this.brands = brands;
    this.sports = sports;
  }

  /**
   * Returns null both for a list that was never set and for one explicitly set to null.
   */
  public List<Category> categories() {
    return this.categories.value;
  }

  public List<Brand> brands() {
    return this.brands.value;
  }

  public List<Sport> sports() {
    return this.sports.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (SubscriberPreferencesInput.this.categories.defined) {
          // When the list is null, no ListWriter is created and writeList receives null, which
          // sends an explicit null. Otherwise the callback walks the list when the writer invokes
          // it.
          writer.writeList("categories", SubscriberPreferencesInput.this.categories.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Category $item : SubscriberPreferencesInput.this.categories.value) {
                // A null item is written as null and any other item as its rawValue(). For
                // example, a two-item list whose second item is null produces two entries, the
                // second of them null; the null item is not skipped.
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (SubscriberPreferencesInput.this.brands.defined) {
          writer.writeList("brands", SubscriberPreferencesInput.this.brands.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Brand $item : SubscriberPreferencesInput.this.brands.value) {
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
        if (SubscriberPreferencesInput.this.sports.defined) {
          writer.writeList("sports", SubscriberPreferencesInput.this.sports.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Sport $item : SubscriberPreferencesInput.this.sports.value) {
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  /**
   * Uses the same fold as the other inputs, over three wrappers: ((1*1000003 ^ c)*1000003 ^
   * b)*1000003 ^ s, where c, b and s are the wrappers' hashes, with int overflow wrapping. It is
   * computed once and then cached.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= categories.hashCode();
      h *= 1000003;
      h ^= brands.hashCode();
      h *= 1000003;
      h ^= sports.hashCode();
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
    if (o instanceof SubscriberPreferencesInput) {
      SubscriberPreferencesInput that = (SubscriberPreferencesInput) o;
      return this.categories.equals(that.categories)
       && this.brands.equals(that.brands)
       && this.sports.equals(that.sports);
    }
    return false;
  }

  public static final class Builder {
    private Input<List<Category>> categories = Input.absent();

    private Input<List<Brand>> brands = Input.absent();

    private Input<List<Sport>> sports = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the list as defined even when it is null, so categories(null) sends
     * an explicit null rather than omitting the key.
     */
    public Builder categories(List<Category> categories) {
      this.categories = Input.fromNullable(categories);
      return this;
    }

    public Builder brands(List<Brand> brands) {
      this.brands = Input.fromNullable(brands);
      return this;
    }

    public Builder sports(List<Sport> sports) {
      this.sports = Input.fromNullable(sports);
      return this;
    }

    /**
     * Passing Input.absent() here removes a list set earlier, so it is left out of the request. A
     * null wrapper throws NullPointerException.
     */
    public Builder categoriesInput(Input<List<Category>> categories) {
      this.categories = Utils.checkNotNull(categories, "categories == null");
      return this;
    }

    public Builder brandsInput(Input<List<Brand>> brands) {
      this.brands = Utils.checkNotNull(brands, "brands == null");
      return this;
    }

    public Builder sportsInput(Input<List<Sport>> sports) {
      this.sports = Utils.checkNotNull(sports, "sports == null");
      return this;
    }

    /**
     * There are no required fields, so an empty Builder builds an input that marshals to no keys.
     */
    public SubscriberPreferencesInput build() {
      return new SubscriberPreferencesInput(categories, brands, sports);
    }
  }
}
