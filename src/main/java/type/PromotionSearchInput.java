/*
 * Holds the optional parameters of a promotion search and serializes them as a GraphQL input
 * object. Each option sits in an Input wrapper whose defined flag decides whether its key is sent
 * at all, apart from whether its value is null. Builder starts every option as absent, its setters
 * replace options one at a time, and build() passes the wrappers to the constructor. marshaller()
 * then writes only the defined keys. Instances have no setters, which lets hashCode compute its
 * result once and cache it.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class PromotionSearchInput implements InputType {
  /**
   * Every option field follows the same rule: when built through Builder the wrapper itself is
   * never null, defined=false means the key is left out of the request, and defined=true with a
   * null value means an explicit null is sent.
   */
  private final Input<Integer> limit;

  private final Input<Integer> page;

  private final Input<String> sort;

  private final Input<SortDirection> sortDir;

  private final Input<String> forProfile;

  private final Input<String> schoolId;

  private final Input<Integer> gradYear;

  private final Input<UserType> userType;

  private final Input<List<String>> blacklist;

  private final Input<String> q;

  private final Input<Boolean> isFeatured;

  private final Input<Boolean> isRedeemable;

  private final Input<Boolean> isStandard;

  private final Input<String> type;

  private final Input<String> includeExpired;

  private final Input<String> deleted;

  private final Input<String> fields;

  /**
   * transient keeps the cached hash out of Java serialization. volatile makes a thread that sees
   * this flag as true also see the $hashCode stored just before it.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  /**
   * Package-private and without null checks, so it relies on Builder to supply a non-null wrapper
   * for each of the 17 options.
   */
  PromotionSearchInput(Input<Integer> limit, Input<Integer> page, Input<String> sort,
      Input<SortDirection> sortDir, Input<String> forProfile, Input<String> schoolId,
      Input<Integer> gradYear, Input<UserType> userType, Input<List<String>> blacklist,
      Input<String> q, Input<Boolean> isFeatured, Input<Boolean> isRedeemable,
      Input<Boolean> isStandard, Input<String> type, Input<String> includeExpired,
      Input<String> deleted, Input<String> fields) {
    this.limit = limit;
    this.page = page;
    this.sort = sort;
    this.sortDir = sortDir;
    this.forProfile = forProfile;
    this.schoolId = schoolId;
    this.gradYear = gradYear;
    this.userType = userType;
    this.blacklist = blacklist;
    this.q = q;
    this.isFeatured = isFeatured;
    this.isRedeemable = isRedeemable;
    this.isStandard = isStandard;
    this.type = type;
    this.includeExpired = includeExpired;
    this.deleted = deleted;
    this.fields = fields;
  }

  /**
   * Unwraps the value, so an option that was never set and one set to null both return null here.
   * Only the marshaller sees the difference.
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

  public String forProfile() {
    return this.forProfile.value;
  }

  public String schoolId() {
    return this.schoolId.value;
  }

  public Integer gradYear() {
    return this.gradYear.value;
  }

  public UserType userType() {
    return this.userType.value;
  }

  public List<String> blacklist() {
    return this.blacklist.value;
  }

  public String q() {
    return this.q.value;
  }

  public Boolean isFeatured() {
    return this.isFeatured.value;
  }

  public Boolean isRedeemable() {
    return this.isRedeemable.value;
  }

  public Boolean isStandard() {
    return this.isStandard.value;
  }

  public String type() {
    return this.type.value;
  }

  public String includeExpired() {
    return this.includeExpired.value;
  }

  public String deleted() {
    return this.deleted.value;
  }

  public String fields() {
    return this.fields.value;
  }

  /**
   * A fresh Builder has all 17 options absent, so building it at once gives an input that marshals
   * to an empty object.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller reads this instance's fields each time marshal runs. It emits keys
    // in declaration order and skips every key whose wrapper is not defined.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (limit.defined) {
          // A defined wrapper may still hold null (for example builder().limit(null)), in which
          // case null is handed to writeInt instead of the key being skipped.
          writer.writeInt("limit", limit.value);
        }
        if (page.defined) {
          writer.writeInt("page", page.value);
        }
        if (sort.defined) {
          writer.writeString("sort", sort.value);
        }
        if (sortDir.defined) {
          // Enums go on the wire as their rawValue string. The null guard is needed because
          // sortDir(null) yields a defined wrapper with a null value, and calling rawValue on it
          // would throw.
          writer.writeString("sortDir", sortDir.value != null ? sortDir.value.rawValue() : null);
        }
        if (forProfile.defined) {
          writer.writeString("forProfile", forProfile.value);
        }
        if (schoolId.defined) {
          writer.writeString("schoolId", schoolId.value);
        }
        if (gradYear.defined) {
          writer.writeInt("gradYear", gradYear.value);
        }
        if (userType.defined) {
          // Same pattern as sortDir: userType is written as its rawValue string, or as null when
          // it was explicitly set to null.
          writer.writeString("userType", userType.value != null ? userType.value.rawValue() : null);
        }
        if (blacklist.defined) {
          // A null list writes a null for the key. Otherwise the ListWriter walks blacklist.value
          // only when the writer invokes it, writing each element as a string in list order.
          writer.writeList("blacklist", blacklist.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : blacklist.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (q.defined) {
          writer.writeString("q", q.value);
        }
        if (isFeatured.defined) {
          writer.writeBoolean("isFeatured", isFeatured.value);
        }
        if (isRedeemable.defined) {
          writer.writeBoolean("isRedeemable", isRedeemable.value);
        }
        if (isStandard.defined) {
          writer.writeBoolean("isStandard", isStandard.value);
        }
        if (type.defined) {
          writer.writeString("type", type.value);
        }
        if (includeExpired.defined) {
          writer.writeString("includeExpired", includeExpired.value);
        }
        if (deleted.defined) {
          writer.writeString("deleted", deleted.value);
        }
        if (fields.defined) {
          writer.writeString("fields", fields.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Runs once per instance. Starting from 1, each of the 17 wrappers is folded in by multiplying
    // by 1000003 and XOR-ing its hash. Because of this order, swapping the values of two options
    // of the same type usually changes the result.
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
      h ^= forProfile.hashCode();
      h *= 1000003;
      h ^= schoolId.hashCode();
      h *= 1000003;
      h ^= gradYear.hashCode();
      h *= 1000003;
      h ^= userType.hashCode();
      h *= 1000003;
      h ^= blacklist.hashCode();
      h *= 1000003;
      h ^= q.hashCode();
      h *= 1000003;
      h ^= isFeatured.hashCode();
      h *= 1000003;
      h ^= isRedeemable.hashCode();
      h *= 1000003;
      h ^= isStandard.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= includeExpired.hashCode();
      h *= 1000003;
      h ^= deleted.hashCode();
      h *= 1000003;
      h ^= fields.hashCode();
      // The hash is stored before the flag is raised. A thread that sees the flag true therefore
      // reads a finished value, and two racing threads just compute and store the same number.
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
    // The class is final, so instanceof admits only this exact type. The 17 wrapper comparisons
    // short-circuit at the first option that differs.
    if (o instanceof PromotionSearchInput) {
      PromotionSearchInput that = (PromotionSearchInput) o;
      return this.limit.equals(that.limit)
       && this.page.equals(that.page)
       && this.sort.equals(that.sort)
       && this.sortDir.equals(that.sortDir)
       && this.forProfile.equals(that.forProfile)
       && this.schoolId.equals(that.schoolId)
       && this.gradYear.equals(that.gradYear)
       && this.userType.equals(that.userType)
       && this.blacklist.equals(that.blacklist)
       && this.q.equals(that.q)
       && this.isFeatured.equals(that.isFeatured)
       && this.isRedeemable.equals(that.isRedeemable)
       && this.isStandard.equals(that.isStandard)
       && this.type.equals(that.type)
       && this.includeExpired.equals(that.includeExpired)
       && this.deleted.equals(that.deleted)
       && this.fields.equals(that.fields);
    }
    return false;
  }

  /**
   * Prepares a {@link PromotionSearchInput} instance.
   */
  public static final class Builder {
    /**
     * Every option starts as Input.absent(), which is why an option that is never touched is left
     * out of the request entirely.
     */
    private Input<Integer> limit = Input.absent();

    private Input<Integer> page = Input.absent();

    private Input<String> sort = Input.absent();

    private Input<SortDirection> sortDir = Input.absent();

    private Input<String> forProfile = Input.absent();

    private Input<String> schoolId = Input.absent();

    private Input<Integer> gradYear = Input.absent();

    private Input<UserType> userType = Input.absent();

    private Input<List<String>> blacklist = Input.absent();

    private Input<String> q = Input.absent();

    private Input<Boolean> isFeatured = Input.absent();

    private Input<Boolean> isRedeemable = Input.absent();

    private Input<Boolean> isStandard = Input.absent();

    private Input<String> type = Input.absent();

    private Input<String> includeExpired = Input.absent();

    private Input<String> deleted = Input.absent();

    private Input<String> fields = Input.absent();

    Builder() {
    }

    public Builder limit(Integer limit) {
      // Input.fromNullable marks the option as defined even when the argument is null. Calling
      // limit(null) therefore sends an explicit null rather than omitting the key. The other plain
      // setters behave the same way.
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

    public Builder forProfile(String forProfile) {
      this.forProfile = Input.fromNullable(forProfile);
      return this;
    }

    public Builder schoolId(String schoolId) {
      this.schoolId = Input.fromNullable(schoolId);
      return this;
    }

    public Builder gradYear(Integer gradYear) {
      this.gradYear = Input.fromNullable(gradYear);
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = Input.fromNullable(userType);
      return this;
    }

    public Builder blacklist(List<String> blacklist) {
      this.blacklist = Input.fromNullable(blacklist);
      return this;
    }

    public Builder q(String q) {
      this.q = Input.fromNullable(q);
      return this;
    }

    public Builder isFeatured(Boolean isFeatured) {
      this.isFeatured = Input.fromNullable(isFeatured);
      return this;
    }

    public Builder isRedeemable(Boolean isRedeemable) {
      this.isRedeemable = Input.fromNullable(isRedeemable);
      return this;
    }

    public Builder isStandard(Boolean isStandard) {
      this.isStandard = Input.fromNullable(isStandard);
      return this;
    }

    public Builder type(String type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    public Builder includeExpired(String includeExpired) {
      this.includeExpired = Input.fromNullable(includeExpired);
      return this;
    }

    public Builder deleted(String deleted) {
      this.deleted = Input.fromNullable(deleted);
      return this;
    }

    public Builder fields(String fields) {
      this.fields = Input.fromNullable(fields);
      return this;
    }

    public Builder limitInput(Input<Integer> limit) {
      // The Input-taking setters accept the wrapper as given, which is the way to reset an option
      // with Input.absent(). A null wrapper is refused with a NullPointerException carrying this
      // message. Whichever setter is called last for an option wins.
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

    public Builder forProfileInput(Input<String> forProfile) {
      this.forProfile = Utils.checkNotNull(forProfile, "forProfile == null");
      return this;
    }

    public Builder schoolIdInput(Input<String> schoolId) {
      this.schoolId = Utils.checkNotNull(schoolId, "schoolId == null");
      return this;
    }

    public Builder gradYearInput(Input<Integer> gradYear) {
      this.gradYear = Utils.checkNotNull(gradYear, "gradYear == null");
      return this;
    }

    public Builder userTypeInput(Input<UserType> userType) {
      this.userType = Utils.checkNotNull(userType, "userType == null");
      return this;
    }

    public Builder blacklistInput(Input<List<String>> blacklist) {
      this.blacklist = Utils.checkNotNull(blacklist, "blacklist == null");
      return this;
    }

    public Builder qInput(Input<String> q) {
      this.q = Utils.checkNotNull(q, "q == null");
      return this;
    }

    public Builder isFeaturedInput(Input<Boolean> isFeatured) {
      this.isFeatured = Utils.checkNotNull(isFeatured, "isFeatured == null");
      return this;
    }

    public Builder isRedeemableInput(Input<Boolean> isRedeemable) {
      this.isRedeemable = Utils.checkNotNull(isRedeemable, "isRedeemable == null");
      return this;
    }

    public Builder isStandardInput(Input<Boolean> isStandard) {
      this.isStandard = Utils.checkNotNull(isStandard, "isStandard == null");
      return this;
    }

    public Builder typeInput(Input<String> type) {
      this.type = Utils.checkNotNull(type, "type == null");
      return this;
    }

    public Builder includeExpiredInput(Input<String> includeExpired) {
      this.includeExpired = Utils.checkNotNull(includeExpired, "includeExpired == null");
      return this;
    }

    public Builder deletedInput(Input<String> deleted) {
      this.deleted = Utils.checkNotNull(deleted, "deleted == null");
      return this;
    }

    public Builder fieldsInput(Input<String> fields) {
      this.fields = Utils.checkNotNull(fields, "fields == null");
      return this;
    }

    /**
     * No option is required, and nothing is validated here. Limits, page numbers and strings pass
     * through unchanged to the marshaller.
     */
    public PromotionSearchInput build() {
      return new PromotionSearchInput(limit, page, sort, sortDir, forProfile, schoolId, gradYear, userType, blacklist, q, isFeatured, isRedeemable, isStandard, type, includeExpired, deleted, fields);
    }
  }
}
