/*
 * Holds the optional arguments of a school search as a GraphQL input object and writes them into
 * an Apollo request. Callers fill a Builder, whose fields all start absent, and build() passes the
 * thirteen Input wrappers unchanged to the package-private constructor. marshaller() later walks
 * those wrappers and writes only the ones marked defined. A field left unset is therefore left out
 * of the request, while a field set to null is sent as an explicit null. equals and hashCode
 * compare the wrappers themselves, and the hash is computed once and then cached.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Immutable once built: every field is final and the only constructor is package-private, so code
 * outside the package gets instances through Builder.
 */
public final class SchoolSearchInput implements InputType {
  /**
   * Each field is an Input wrapper rather than a bare value. defined tells the marshaller whether
   * to write the key at all, and value may be null even when defined is true.
   */
  private final Input<Integer> limit;

  private final Input<Integer> page;

  private final Input<String> sort;

  private final Input<SortDirection> sortDir;

  private final Input<Integer> region;

  private final Input<Integer> territory;

  private final Input<String> schoolNumber;

  private final Input<String> title;

  private final Input<String> titleShort;

  private final Input<Boolean> trueSpiritEnabled;

  private final Input<String> q;

  private final Input<Boolean> deleted;

  private final Input<String> fields;

  /**
   * Cached result of hashCode(), meaningful only once $hashCodeMemoized is true. It is transient
   * so it is not serialised, and volatile so other threads see the stored value.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores the wrappers without null checks. build() never passes a null wrapper, because Builder
   * starts each field at Input.absent() and the *Input setters reject null.
   */
  SchoolSearchInput(Input<Integer> limit, Input<Integer> page, Input<String> sort,
      Input<SortDirection> sortDir, Input<Integer> region, Input<Integer> territory,
      Input<String> schoolNumber, Input<String> title, Input<String> titleShort,
      Input<Boolean> trueSpiritEnabled, Input<String> q, Input<Boolean> deleted,
      Input<String> fields) {
    this.limit = limit;
    this.page = page;
    this.sort = sort;
    this.sortDir = sortDir;
    this.region = region;
    this.territory = territory;
    this.schoolNumber = schoolNumber;
    this.title = title;
    this.titleShort = titleShort;
    this.trueSpiritEnabled = trueSpiritEnabled;
    this.q = q;
    this.deleted = deleted;
    this.fields = fields;
  }

  /**
   * The accessors unwrap the value, so a field never set and a field explicitly set to null both
   * return null here.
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

  public Integer region() {
    return this.region.value;
  }

  public Integer territory() {
    return this.territory.value;
  }

  public String schoolNumber() {
    return this.schoolNumber.value;
  }

  public String title() {
    return this.title.value;
  }

  public String titleShort() {
    return this.titleShort.value;
  }

  public Boolean trueSpiritEnabled() {
    return this.trueSpiritEnabled.value;
  }

  public String q() {
    return this.q.value;
  }

  public Boolean deleted() {
    return this.deleted.value;
  }

  public String fields() {
    return this.fields.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Writes the fields in declaration order, each one guarded by defined. For example,
    // builder().limit(20).sort(null).build() writes limit as 20 and sort as null, and writes no
    // key for the other eleven fields.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (SchoolSearchInput.this.limit.defined) {
          writer.writeInt("limit", SchoolSearchInput.this.limit.value);
        }
        if (SchoolSearchInput.this.page.defined) {
          writer.writeInt("page", SchoolSearchInput.this.page.value);
        }
        if (SchoolSearchInput.this.sort.defined) {
          writer.writeString("sort", SchoolSearchInput.this.sort.value);
        }
        if (SchoolSearchInput.this.sortDir.defined) {
          // sortDir is sent as its rawValue() string. The null check lets an explicit null go out
          // as null instead of failing on the rawValue() call.
          writer.writeString("sortDir", SchoolSearchInput.this.sortDir.value != null ? SchoolSearchInput.this.sortDir.value.rawValue() : null);
        }
        if (SchoolSearchInput.this.region.defined) {
          writer.writeInt("region", SchoolSearchInput.this.region.value);
        }
        if (SchoolSearchInput.this.territory.defined) {
          writer.writeInt("territory", SchoolSearchInput.this.territory.value);
        }
        if (SchoolSearchInput.this.schoolNumber.defined) {
          writer.writeString("schoolNumber", SchoolSearchInput.this.schoolNumber.value);
        }
        if (SchoolSearchInput.this.title.defined) {
          writer.writeString("title", SchoolSearchInput.this.title.value);
        }
        if (SchoolSearchInput.this.titleShort.defined) {
          writer.writeString("titleShort", SchoolSearchInput.this.titleShort.value);
        }
        if (SchoolSearchInput.this.trueSpiritEnabled.defined) {
          writer.writeBoolean("trueSpiritEnabled", SchoolSearchInput.this.trueSpiritEnabled.value);
        }
        if (SchoolSearchInput.this.q.defined) {
          writer.writeString("q", SchoolSearchInput.this.q.value);
        }
        if (SchoolSearchInput.this.deleted.defined) {
          writer.writeBoolean("deleted", SchoolSearchInput.this.deleted.value);
        }
        if (SchoolSearchInput.this.fields.defined) {
          writer.writeString("fields", SchoolSearchInput.this.fields.value);
        }
      }
    };
  }

  /**
   * Folds each wrapper's hash in field order. h starts at 1; for each field, h is multiplied by
   * 1000003 (wrapping on int overflow) and then XORed with that wrapper's hashCode().
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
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
      h ^= region.hashCode();
      h *= 1000003;
      h ^= territory.hashCode();
      h *= 1000003;
      h ^= schoolNumber.hashCode();
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= titleShort.hashCode();
      h *= 1000003;
      h ^= trueSpiritEnabled.hashCode();
      h *= 1000003;
      h ^= q.hashCode();
      h *= 1000003;
      h ^= deleted.hashCode();
      h *= 1000003;
      h ^= fields.hashCode();
      // The hash is stored before the flag is set. Both are volatile, so a thread that sees the
      // flag as true also sees the stored hash. Two threads may both compute the hash at once, but
      // they arrive at the same number.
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
    // instanceof is false for null, so equals(null) returns false. Equality then goes field by
    // field through the Input wrappers' own equals, covering the same thirteen fields that
    // hashCode uses.
    if (o instanceof SchoolSearchInput) {
      SchoolSearchInput that = (SchoolSearchInput) o;
      return this.limit.equals(that.limit)
       && this.page.equals(that.page)
       && this.sort.equals(that.sort)
       && this.sortDir.equals(that.sortDir)
       && this.region.equals(that.region)
       && this.territory.equals(that.territory)
       && this.schoolNumber.equals(that.schoolNumber)
       && this.title.equals(that.title)
       && this.titleShort.equals(that.titleShort)
       && this.trueSpiritEnabled.equals(that.trueSpiritEnabled)
       && this.q.equals(that.q)
       && this.deleted.equals(that.deleted)
       && this.fields.equals(that.fields);
    }
    return false;
  }

  /**
   * The Builder can be reused. build() hands its current wrappers to a new instance, and later
   * setter calls replace the Builder's fields without touching inputs already built.
   */
  public static final class Builder {
    /**
     * Every field starts absent, so calling build() with no setters gives an input that marshals
     * no keys at all.
     */
    private Input<Integer> limit = Input.absent();

    private Input<Integer> page = Input.absent();

    private Input<String> sort = Input.absent();

    private Input<SortDirection> sortDir = Input.absent();

    private Input<Integer> region = Input.absent();

    private Input<Integer> territory = Input.absent();

    private Input<String> schoolNumber = Input.absent();

    private Input<String> title = Input.absent();

    private Input<String> titleShort = Input.absent();

    private Input<Boolean> trueSpiritEnabled = Input.absent();

    private Input<String> q = Input.absent();

    private Input<Boolean> deleted = Input.absent();

    private Input<String> fields = Input.absent();

    Builder() {
    }

    /**
     * The plain setters wrap their argument with Input.fromNullable, which marks the field defined
     * even when the argument is null. limit(null) therefore sends an explicit null instead of
     * leaving limit out. Calling a setter twice keeps the last value.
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

    public Builder region(Integer region) {
      this.region = Input.fromNullable(region);
      return this;
    }

    public Builder territory(Integer territory) {
      this.territory = Input.fromNullable(territory);
      return this;
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = Input.fromNullable(schoolNumber);
      return this;
    }

    public Builder title(String title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder titleShort(String titleShort) {
      this.titleShort = Input.fromNullable(titleShort);
      return this;
    }

    public Builder trueSpiritEnabled(Boolean trueSpiritEnabled) {
      this.trueSpiritEnabled = Input.fromNullable(trueSpiritEnabled);
      return this;
    }

    public Builder q(String q) {
      this.q = Input.fromNullable(q);
      return this;
    }

    public Builder deleted(Boolean deleted) {
      this.deleted = Input.fromNullable(deleted);
      return this;
    }

    public Builder fields(String fields) {
      this.fields = Input.fromNullable(fields);
      return this;
    }

    /**
     * The *Input setters take a ready-made wrapper, so passing Input.absent() unsets a field that
     * was set earlier. A null wrapper makes checkNotNull throw NullPointerException, so marshal
     * and hashCode never dereference null.
     */
    public Builder limitInput(Input<Integer> limit) {
      this.limit = Utils.checkNotNull(limit, "limit == null");
      return this;
    }

    public Builder pageInput(Input<Integer> page) {
      this.page = Utils.checkNotNull(page, "page == null");
      return this;
    }

    public Builder sortInput(Input<String> sort) {
      this.sort = Utils.checkNotNull(sort, "sort == null");
      return this;
    }

    public Builder sortDirInput(Input<SortDirection> sortDir) {
      this.sortDir = Utils.checkNotNull(sortDir, "sortDir == null");
      return this;
    }

    public Builder regionInput(Input<Integer> region) {
      this.region = Utils.checkNotNull(region, "region == null");
      return this;
    }

    public Builder territoryInput(Input<Integer> territory) {
      this.territory = Utils.checkNotNull(territory, "territory == null");
      return this;
    }

    public Builder schoolNumberInput(Input<String> schoolNumber) {
      this.schoolNumber = Utils.checkNotNull(schoolNumber, "schoolNumber == null");
      return this;
    }

    public Builder titleInput(Input<String> title) {
      this.title = Utils.checkNotNull(title, "title == null");
      return this;
    }

    public Builder titleShortInput(Input<String> titleShort) {
      this.titleShort = Utils.checkNotNull(titleShort, "titleShort == null");
      return this;
    }

    public Builder trueSpiritEnabledInput(Input<Boolean> trueSpiritEnabled) {
      this.trueSpiritEnabled = Utils.checkNotNull(trueSpiritEnabled, "trueSpiritEnabled == null");
      return this;
    }

    public Builder qInput(Input<String> q) {
      this.q = Utils.checkNotNull(q, "q == null");
      return this;
    }

    public Builder deletedInput(Input<Boolean> deleted) {
      this.deleted = Utils.checkNotNull(deleted, "deleted == null");
      return this;
    }

    public Builder fieldsInput(Input<String> fields) {
      this.fields = Utils.checkNotNull(fields, "fields == null");
      return this;
    }

    /**
     * No validation happens here; any mix of defined and absent fields is accepted.
     */
    public SchoolSearchInput build() {
      return new SchoolSearchInput(limit, page, sort, sortDir, region, territory, schoolNumber, title, titleShort, trueSpiritEnabled, q, deleted, fields);
    }
  }
}
