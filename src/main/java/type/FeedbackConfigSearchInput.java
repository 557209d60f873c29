/*
 * Collects optional filters for a feedback configuration search and writes them as GraphQL input
 * fields. Every field is an Input wrapper that the Builder starts as absent, and build() checks
 * nothing, so an empty builder yields a search that marshals no fields at all. marshal() writes
 * each field only when its wrapper is defined, converting enum values to their raw strings and
 * passing nulls through. The accessors return only the wrapped values, while equals and hashCode
 * compare the wrappers, and the hash is cached after first use.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * filters used for defining searching results
 */
public final class FeedbackConfigSearchInput implements InputType {
  /**
   * Each field is absent unless the Builder set it; defined with a null value means the field is
   * sent as an explicit null.
   */
  private final Input<Integer> limit;

  private final Input<Integer> page;

  private final Input<String> sort;

  private final Input<SortDirection> sortDir;

  private final Input<String> schoolId;

  private final Input<Integer> gradYear;

  private final Input<UserType> userType;

  /**
   * Named with a trailing underscore because default is a Java keyword; marshal() still writes it
   * under the key "default".
   */
  private final Input<Boolean> default_;

  private final Input<FeedbackConfigType> type;

  private final Input<Boolean> deleted;

  private final Input<String> fields;

  private final Input<Boolean> omitAnswered;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private; the Builder is the public way in, and it never passes a null wrapper.
   */
  FeedbackConfigSearchInput(Input<Integer> limit, Input<Integer> page, Input<String> sort,
      Input<SortDirection> sortDir, Input<String> schoolId, Input<Integer> gradYear,
      Input<UserType> userType, Input<Boolean> default_, Input<FeedbackConfigType> type,
      Input<Boolean> deleted, Input<String> fields, Input<Boolean> omitAnswered) {
    this.limit = limit;
    this.page = page;
    this.sort = sort;
    this.sortDir = sortDir;
    this.schoolId = schoolId;
    this.gradYear = gradYear;
    this.userType = userType;
    this.default_ = default_;
    this.type = type;
    this.deleted = deleted;
    this.fields = fields;
    this.omitAnswered = omitAnswered;
  }

  /**
   * limit the number of results returned
   */
  public Integer limit() {
    // Returns null for both an unset limit and one set to null; only the wrapper records which.
    return this.limit.value;
  }

  /**
   * page through the results
   */
  public Integer page() {
    return this.page.value;
  }

  /**
   * field to order resuts by
   */
  public String sort() {
    return this.sort.value;
  }

  /**
   * order results
   */
  public SortDirection sortDir() {
    return this.sortDir.value;
  }

  /**
   * id of school feedback configuration belongs to
   */
  public String schoolId() {
    return this.schoolId.value;
  }

  /**
   * search for feedback configs based on graduation year
   */
  public Integer gradYear() {
    return this.gradYear.value;
  }

  /**
   * search for feedback configs based on user type
   */
  public UserType userType() {
    return this.userType.value;
  }

  /**
   * whether this is the default config for a specific year or usertype
   */
  public Boolean default_() {
    // The wrapped Boolean can be null, so unboxing it to boolean without a check can throw.
    return this.default_.value;
  }

  /**
   * feedback form type
   */
  public FeedbackConfigType type() {
    return this.type.value;
  }

  /**
   * Search for feedback configurations that are inactive (deleted)
   */
  public Boolean deleted() {
    return this.deleted.value;
  }

  /**
   * fields to return
   */
  public String fields() {
    return this.fields.value;
  }

  /**
   * whether or not to omit answered questions
   */
  public Boolean omitAnswered() {
    return this.omitAnswered.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Fields are written in declaration order and only when defined, so a search built with
        // just limit(20) and page(2) emits exactly those two keys.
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
          // Enum values go out through rawValue(); a defined null is written as null instead of
          // calling rawValue() on it.
          writer.writeString("sortDir", sortDir.value!=null ? sortDir.value.rawValue() : null);
        }
        if (schoolId.defined) {
          writer.writeString("schoolId", schoolId.value);
        }
        if (gradYear.defined) {
          writer.writeInt("gradYear", gradYear.value);
        }
        if (userType.defined) {
          writer.writeString("userType", userType.value!=null ? userType.value.rawValue() : null);
        }
        if (default_.defined) {
          // A defined Boolean may hold null, and that value is handed to writeBoolean as is.
          writer.writeBoolean("default", default_.value);
        }
        if (type.defined) {
          writer.writeString("type", type.value!=null ? type.value.rawValue() : null);
        }
        if (deleted.defined) {
          writer.writeBoolean("deleted", deleted.value);
        }
        if (fields.defined) {
          writer.writeString("fields", fields.value);
        }
        if (omitAnswered.defined) {
          writer.writeBoolean("omitAnswered", omitAnswered.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Folds in all twelve wrappers in a fixed order, multiplying by 1000003 before each XOR so
      // that the position of a value affects the result.
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= limit.hashCode();
      h$ *= 1000003;
      h$ ^= page.hashCode();
      h$ *= 1000003;
      h$ ^= sort.hashCode();
      h$ *= 1000003;
      h$ ^= sortDir.hashCode();
      h$ *= 1000003;
      h$ ^= schoolId.hashCode();
      h$ *= 1000003;
      h$ ^= gradYear.hashCode();
      h$ *= 1000003;
      h$ ^= userType.hashCode();
      h$ *= 1000003;
      h$ ^= default_.hashCode();
      h$ *= 1000003;
      h$ ^= type.hashCode();
      h$ *= 1000003;
      h$ ^= deleted.hashCode();
      h$ *= 1000003;
      h$ ^= fields.hashCode();
      h$ *= 1000003;
      h$ ^= omitAnswered.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that reads the flag as
      // true also reads the finished value; concurrent first calls compute the same number.
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object that is not a FeedbackConfigSearchInput, including null, is unequal.
    if (o instanceof FeedbackConfigSearchInput) {
      FeedbackConfigSearchInput that = (FeedbackConfigSearchInput) o;
      // Compares wrappers rather than values, which needs no null checks because the Builder never
      // holds a null wrapper.
      return this.limit.equals(that.limit)
       && this.page.equals(that.page)
       && this.sort.equals(that.sort)
       && this.sortDir.equals(that.sortDir)
       && this.schoolId.equals(that.schoolId)
       && this.gradYear.equals(that.gradYear)
       && this.userType.equals(that.userType)
       && this.default_.equals(that.default_)
       && this.type.equals(that.type)
       && this.deleted.equals(that.deleted)
       && this.fields.equals(that.fields)
       && this.omitAnswered.equals(that.omitAnswered);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Absent by default so that fields the caller never touches are left out of the request
     * entirely.
     */
    private Input<Integer> limit = Input.absent();

    private Input<Integer> page = Input.absent();

    private Input<String> sort = Input.absent();

    private Input<SortDirection> sortDir = Input.absent();

    private Input<String> schoolId = Input.absent();

    private Input<Integer> gradYear = Input.absent();

    private Input<UserType> userType = Input.absent();

    private Input<Boolean> default_ = Input.absent();

    private Input<FeedbackConfigType> type = Input.absent();

    private Input<Boolean> deleted = Input.absent();

    private Input<String> fields = Input.absent();

    private Input<Boolean> omitAnswered = Input.absent();

    Builder() {
    }

    /**
     * Wraps the value with fromNullable, so limit(null) marks the field defined and marshal()
     * sends an explicit null instead of omitting it.
     */
    public Builder limit(Integer limit) {
      this.limit = Input.<Integer>fromNullable(limit);
      return this;
    }

    public Builder page(Integer page) {
      this.page = Input.<Integer>fromNullable(page);
      return this;
    }

    public Builder sort(String sort) {
      this.sort = Input.<String>fromNullable(sort);
      return this;
    }

    public Builder sortDir(SortDirection sortDir) {
      this.sortDir = Input.<SortDirection>fromNullable(sortDir);
      return this;
    }

    public Builder schoolId(String schoolId) {
      this.schoolId = Input.<String>fromNullable(schoolId);
      return this;
    }

    public Builder gradYear(Integer gradYear) {
      this.gradYear = Input.<Integer>fromNullable(gradYear);
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = Input.<UserType>fromNullable(userType);
      return this;
    }

    public Builder default_(Boolean default_) {
      this.default_ = Input.<Boolean>fromNullable(default_);
      return this;
    }

    public Builder type(FeedbackConfigType type) {
      this.type = Input.<FeedbackConfigType>fromNullable(type);
      return this;
    }

    public Builder deleted(Boolean deleted) {
      this.deleted = Input.<Boolean>fromNullable(deleted);
      return this;
    }

    public Builder fields(String fields) {
      this.fields = Input.<String>fromNullable(fields);
      return this;
    }

    public Builder omitAnswered(Boolean omitAnswered) {
      this.omitAnswered = Input.<Boolean>fromNullable(omitAnswered);
      return this;
    }

    /**
     * Takes a ready wrapper, letting a caller reset a field to Input.absent() after setting it; a
     * null wrapper is rejected with the message "limit == null".
     */
    public Builder limitInput(Input<Integer> limit) {
      this.limit = Utils.<Input<Integer>>checkNotNull(limit, "limit == null");
      return this;
    }

    public Builder pageInput(Input<Integer> page) {
      this.page = Utils.<Input<Integer>>checkNotNull(page, "page == null");
      return this;
    }

    public Builder sortInput(Input<String> sort) {
      this.sort = Utils.<Input<String>>checkNotNull(sort, "sort == null");
      return this;
    }

    public Builder sortDirInput(Input<SortDirection> sortDir) {
      this.sortDir = Utils.<Input<SortDirection>>checkNotNull(sortDir, "sortDir == null");
      return this;
    }

    public Builder schoolIdInput(Input<String> schoolId) {
      this.schoolId = Utils.<Input<String>>checkNotNull(schoolId, "schoolId == null");
      return this;
    }

    public Builder gradYearInput(Input<Integer> gradYear) {
      this.gradYear = Utils.<Input<Integer>>checkNotNull(gradYear, "gradYear == null");
      return this;
    }

    public Builder userTypeInput(Input<UserType> userType) {
      this.userType = Utils.<Input<UserType>>checkNotNull(userType, "userType == null");
      return this;
    }

    public Builder default_Input(Input<Boolean> default_) {
      this.default_ = Utils.<Input<Boolean>>checkNotNull(default_, "default_ == null");
      return this;
    }

    public Builder typeInput(Input<FeedbackConfigType> type) {
      this.type = Utils.<Input<FeedbackConfigType>>checkNotNull(type, "type == null");
      return this;
    }

    public Builder deletedInput(Input<Boolean> deleted) {
      this.deleted = Utils.<Input<Boolean>>checkNotNull(deleted, "deleted == null");
      return this;
    }

    public Builder fieldsInput(Input<String> fields) {
      this.fields = Utils.<Input<String>>checkNotNull(fields, "fields == null");
      return this;
    }

    public Builder omitAnsweredInput(Input<Boolean> omitAnswered) {
      this.omitAnswered = Utils.<Input<Boolean>>checkNotNull(omitAnswered, "omitAnswered == null");
      return this;
    }

    /**
     * No field is required, so build() performs no checks and passes the current wrappers straight
     * to the constructor.
     */
    public FeedbackConfigSearchInput build() {
      return new FeedbackConfigSearchInput(limit, page, sort, sortDir, schoolId, gradYear, userType, default_, type, deleted, fields, omitAnswered);
    }
  }
}
