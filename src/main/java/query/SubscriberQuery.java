/*
 * Defines one GraphQL query that takes a single required school number, along with the classes its
 * JSON response is mapped into by the Apollo runtime. A caller creates an instance either directly
 * or through Builder. The Apollo client then reads queryDocument(), operationId() and variables()
 * to send the request, and passes the response body to parse. Data.Mapper reads the two root
 * objects through Subscriber.Mapper and UserSchoolInfo.Mapper. Subscriber.Mapper calls the
 * Preferences and School mappers, and School.Mapper calls Theme.Mapper. Each result class keeps
 * only final fields set once in its constructor, and that constructor rejects null for every
 * string or object field that its descriptor array marks as required.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forEnum;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.Brand;
import type.Category;
import type.CustomType;
import type.Sport;
import type.UserType;

/**
 * The only per-instance state is the Variables object built in the constructor. The document,
 * operation id and operation name are static, so every instance shares them. The same Data type is
 * used for both the raw and the wrapped result.
 */
public final class SubscriberQuery implements Query<SubscriberQuery.Data, SubscriberQuery.Data, SubscriberQuery.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "adafb57ee03e2b03f3f45c1400b3d442043acff3b80f4a94b4a433b9c78cf3b2";

  /**
   * minify runs once, when the class loads, and compacts this text. A change to the selection set
   * here must be matched in three places: the $responseFields arrays, the mappers that read them
   * by index, and OPERATION_ID.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Subscriber($schoolNumber: String!) {\n"
        + "  subscriber(schoolNumber: $schoolNumber) {\n"
        + "    __typename\n"
        + "    subscriberKey\n"
        + "    schoolNumber\n"
        + "    firstName\n"
        + "    lastName\n"
        + "    userType\n"
        + "    gradYear\n"
        + "    birthdate\n"
        + "    preferences {\n"
        + "      __typename\n"
        + "      sports\n"
        + "      brands\n"
        + "      categories\n"
        + "      legacy\n"
        + "    }\n"
        + "    school {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      title\n"
        + "      titleShort\n"
        + "      schoolNumber\n"
        + "      theme {\n"
        + "        __typename\n"
        + "        primaryColorHex\n"
        + "        logoUrl\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  userSchoolInfo(schoolNumber: $schoolNumber) {\n"
        + "    __typename\n"
        + "    feedbackEnabled\n"
        + "    pushEnabled\n"
        + "    geofencingEnabled\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(). The string must match the operation name written after "query" in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Holds no state, so one shared anonymous instance is enough for all queries of this type.
      return "Subscriber";
    }
  };

  /**
   * Set once and final, so an instance stays bound to the school number it was created with. Point
   * a new instance at a new school.
   */
  private final SubscriberQuery.Variables variables;

  /**
   * Both entry points lead here. Builder.build checks first and then calls this constructor.
   */
  public SubscriberQuery(@NotNull String schoolNumber) {
    // Rejects null before Variables is built, because the package-private Variables constructor
    // does not check its argument.
    checkNotNull(schoolNumber, "schoolNumber == null");
    variables = new SubscriberQuery.Variables(schoolNumber);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Returns the same Variables object on every call, not a fresh copy.
   */
  @Override
  public SubscriberQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call builds a new Data.Mapper. Its child mappers are created as fields, so one call
   * yields a full mapper tree down to Theme.Mapper, ready for one parse.
   */
  @Override
  public ResponseFieldMapper<SubscriberQuery.Data> responseFieldMapper() {
    return new SubscriberQuery.Data.Mapper();
  }

  /**
   * The school number is checked only when build() runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the shared OPERATION_NAME rather than building a name per call.
   */
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to Apollo's SimpleOperationResponseParser and passes this query, so the parser can
   * reach responseFieldMapper(). The given scalarTypeAdapters decide how custom scalars, such as
   * School._id declared with CustomType.ID, become Java values.
   */
  @Override
  public com.apollographql.apollo.api.Response<SubscriberQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Overload for callers with no adapters of their own. It forwards to the two-argument parse with
   * ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public com.apollographql.apollo.api.Response<SubscriberQuery.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * The raw and wrapped data types are both Data, so the argument is returned unchanged.
   */
  @Override
  public SubscriberQuery.Data wrapData(SubscriberQuery.Data data) {
    return data;
  }

  /**
   * The subscriber root object. Six fields are required: __typename, schoolNumber, firstName,
   * lastName, preferences and school. subscriberKey, userType, gradYear and birthdate may be null.
   */
  public static class Subscriber {
    /**
     * Descriptors listed in the order Mapper.map reads them. The fourth argument is the optional
     * flag and must agree with the constructor's null checks. Mapper addresses entries by index.
     * For example, inserting a new entry at position 2 moves userType to index 6, so
     * $responseFields[5] would then describe lastName.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("subscriberKey", "subscriberKey", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("firstName", "firstName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("lastName", "lastName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forEnum("userType", "userType", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("gradYear", "gradYear", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("birthdate", "birthdate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("preferences", "preferences", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("school", "school", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Optional in the descriptor, so it is stored without a check and may be null.
     */
    final @Nullable String subscriberKey;

    final @NotNull String schoolNumber;

    final @NotNull String firstName;

    final @NotNull String lastName;

    final @Nullable UserType userType;

    /**
     * Boxed Integer, so a missing graduation year stays null instead of becoming 0.
     */
    final @Nullable Integer gradYear;

    final @Nullable String birthdate;

    final @NotNull Preferences preferences;

    final @NotNull School school;

    /**
     * Parameter order is the same as in the descriptor array. The Mapper relies on that order when
     * it calls this constructor.
     */
    public Subscriber(@NotNull String __typename, @Nullable String subscriberKey,
        @NotNull String schoolNumber, @NotNull String firstName, @NotNull String lastName,
        @Nullable UserType userType, @Nullable Integer gradYear, @Nullable String birthdate,
        @NotNull Preferences preferences, @NotNull School school) {
      // checkNotNull throws with the named message when a required value is null. A response
      // missing any required field therefore fails while this object is being built.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.subscriberKey = subscriberKey;
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.firstName = checkNotNull(firstName, "firstName == null");
      this.lastName = checkNotNull(lastName, "lastName == null");
      this.userType = userType;
      this.gradYear = gradYear;
      this.birthdate = birthdate;
      this.preferences = checkNotNull(preferences, "preferences == null");
      this.school = checkNotNull(school, "school == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String subscriberKey() {
      return this.subscriberKey;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String firstName() {
      return this.firstName;
    }

    public @NotNull String lastName() {
      return this.lastName;
    }

    public @Nullable UserType userType() {
      return this.userType;
    }

    public @Nullable Integer gradYear() {
      return this.gradYear;
    }

    public @Nullable String birthdate() {
      return this.birthdate;
    }

    public @NotNull Preferences preferences() {
      return this.preferences;
    }

    public @NotNull School school() {
      return this.school;
    }

    /**
     * Owns one Preferences.Mapper and one School.Mapper. Both are created with this mapper and
     * reused for every subscriber it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Subscriber> {
      final Preferences.Mapper preferencesFieldMapper = new Preferences.Mapper();
      final School.Mapper schoolFieldMapper = new School.Mapper();

      /**
       * Reads each field in descriptor order, converts the enum, and builds the nested objects
       * through the child mappers before calling the constructor.
       */
      @Override
      public Subscriber map(ResponseReader reader) {
        // Each read uses a fixed index into $responseFields, so index 0 must remain __typename and
        // so on down the array.
        final String __typename = reader.readString($responseFields[0]);
        final String subscriberKey = reader.readString($responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        // userType is described with forEnum but read as a plain string and converted here. A null
        // string stays null and is never passed to UserType.safeValueOf.
        final String userTypeStr = reader.readString($responseFields[5]);
        final UserType userType = userTypeStr != null ? UserType.safeValueOf(userTypeStr) : null;
        // readInt gives an Integer, which is kept boxed so an absent gradYear remains null.
        final Integer gradYear = reader.readInt($responseFields[6]);
        final String birthdate = reader.readString($responseFields[7]);
        // Nested objects are read through an ObjectReader callback. The reader hands the callback
        // a reader limited to the preferences object, and the callback passes it to the shared
        // child mapper.
        final Preferences preferences = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Preferences>() {
          @Override
          public Preferences read(ResponseReader reader) {
            return preferencesFieldMapper.map(reader);
          }
        });
        // Read the same way as preferences, through schoolFieldMapper, which in turn reads the
        // school's theme.
        final School school = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<School>() {
          @Override
          public School read(ResponseReader reader) {
            return schoolFieldMapper.map(reader);
          }
        });
        // The converted enum is passed here, not userTypeStr. The argument order follows the
        // constructor, which follows the descriptor array.
        return new Subscriber(__typename, subscriberKey, schoolNumber, firstName, lastName,
            userType, gradYear, birthdate, preferences, school);
      }
    }
  }

  /**
   * Preference sets of a subscriber: three enum lists and one flag. Every entry in the descriptor
   * array is non-optional.
   */
  public static class Preferences {
    /**
     * forList marks the three list fields and forBoolean the flag. Each is non-optional, matching
     * the constructor checks on the lists.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("sports", "sports", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("brands", "brands", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("categories", "categories", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("legacy", "legacy", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Sport> sports;

    final @NotNull List<Brand> brands;

    final @NotNull List<Category> categories;

    /**
     * Primitive boolean, so it cannot hold null and the constructor needs no check for it.
     */
    final boolean legacy;

    /**
     * The three lists are stored as passed, after a null check on each.
     */
    public Preferences(@NotNull String __typename, @NotNull List<Sport> sports,
        @NotNull List<Brand> brands, @NotNull List<Category> categories, boolean legacy) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.sports = checkNotNull(sports, "sports == null");
      this.brands = checkNotNull(brands, "brands == null");
      this.categories = checkNotNull(categories, "categories == null");
      this.legacy = legacy;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Sport> sports() {
      return this.sports;
    }

    public @NotNull List<Brand> brands() {
      return this.brands;
    }

    public @NotNull List<Category> categories() {
      return this.categories;
    }

    public boolean legacy() {
      return this.legacy;
    }

    public static final class Mapper implements ResponseFieldMapper<Preferences> {
      @Override
      public Preferences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as a string and converted with Sport.safeValueOf. The brands and
        // categories lists below use the same pattern with their own enums.
        final List<Sport> sports = reader.readList($responseFields[1], new ResponseReader.ListReader<Sport>() {
          @Override
          public Sport read(ResponseReader.ListItemReader listItemReader) {
            return Sport.safeValueOf(listItemReader.readString());
          }
        });
        final List<Brand> brands = reader.readList($responseFields[2], new ResponseReader.ListReader<Brand>() {
          @Override
          public Brand read(ResponseReader.ListItemReader listItemReader) {
            return Brand.safeValueOf(listItemReader.readString());
          }
        });
        final List<Category> categories = reader.readList($responseFields[3], new ResponseReader.ListReader<Category>() {
          @Override
          public Category read(ResponseReader.ListItemReader listItemReader) {
            return Category.safeValueOf(listItemReader.readString());
          }
        });
        // Read after the three lists, in the same order as the descriptor array.
        final boolean legacy = reader.readBoolean($responseFields[4]);
        // Argument order matches the constructor: typename, sports, brands, categories, then the
        // flag.
        return new Preferences(__typename, sports, brands, categories, legacy);
      }
    }
  }

  /**
   * The subscriber's school and its theme. All six fields are required.
   */
  public static class School {
    /**
     * Index 1 is built with forCustomType, which lets Mapper cast it to
     * ResponseField.CustomTypeField. The other entries are plain strings apart from the theme
     * object.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("theme", "theme", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String title;

    final @NotNull String titleShort;

    final @NotNull String schoolNumber;

    final @NotNull Theme theme;

    /**
     * Every argument goes through checkNotNull, so a School never holds null in any field.
     */
    public School(@NotNull String __typename, @NotNull String _id, @NotNull String title,
        @NotNull String titleShort, @NotNull String schoolNumber, @NotNull Theme theme) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.theme = checkNotNull(theme, "theme == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull Theme theme() {
      return this.theme;
    }

    /**
     * Reads four strings and the custom-typed _id, then delegates the theme object to its child
     * mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<School> {
      /**
       * Created once with this mapper and reused for each theme it reads.
       */
      final Theme.Mapper themeFieldMapper = new Theme.Mapper();

      @Override
      public School map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast holds only because index 1 was declared with forCustomType. Moving a forString
        // entry into that slot would throw a ClassCastException here. The value is converted
        // through the scalar adapters given to parse.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String titleShort = reader.readString($responseFields[3]);
        final String schoolNumber = reader.readString($responseFields[4]);
        // The theme is read through its own ObjectReader callback, like the other nested objects.
        final Theme theme = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Theme>() {
          @Override
          public Theme read(ResponseReader reader) {
            return themeFieldMapper.map(reader);
          }
        });
        // Argument order follows the constructor and the descriptor array.
        return new School(__typename, _id, title, titleShort, schoolNumber, theme);
      }
    }
  }

  /**
   * Display values of a school. primaryColorHex is required. logoUrl is the only optional field
   * and is stored without a check.
   */
  public static class Theme {
    /**
     * The optional flag is true only for logoUrl, matching the constructor, which checks the other
     * two fields.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("primaryColorHex", "primaryColorHex", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String primaryColorHex;

    final @Nullable String logoUrl;

    /**
     * logoUrl is assigned as given, so it may be null.
     */
    public Theme(@NotNull String __typename, @NotNull String primaryColorHex,
        @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.primaryColorHex = checkNotNull(primaryColorHex, "primaryColorHex == null");
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String primaryColorHex() {
      return this.primaryColorHex;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    /**
     * Reads three flat strings in descriptor order. It has no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Theme> {
      @Override
      public Theme map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String primaryColorHex = reader.readString($responseFields[1]);
        final String logoUrl = reader.readString($responseFields[2]);
        return new Theme(__typename, primaryColorHex, logoUrl);
      }
    }
  }

  /**
   * Per-school switches returned by the second root field of the query, next to the subscriber.
   */
  public static class UserSchoolInfo {
    /**
     * All four entries are required. The three switches are booleans.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("feedbackEnabled", "feedbackEnabled", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("pushEnabled", "pushEnabled", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("geofencingEnabled", "geofencingEnabled", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The three switches are primitive booleans, so only __typename needs a null check in the
     * constructor.
     */
    final boolean feedbackEnabled;

    final boolean pushEnabled;

    final boolean geofencingEnabled;

    /**
     * Assigns the switches directly. There is no default value; each comes from the response.
     */
    public UserSchoolInfo(@NotNull String __typename, boolean feedbackEnabled, boolean pushEnabled,
        boolean geofencingEnabled) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.feedbackEnabled = feedbackEnabled;
      this.pushEnabled = pushEnabled;
      this.geofencingEnabled = geofencingEnabled;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean feedbackEnabled() {
      return this.feedbackEnabled;
    }

    public boolean pushEnabled() {
      return this.pushEnabled;
    }

    public boolean geofencingEnabled() {
      return this.geofencingEnabled;
    }

    /**
     * Reads __typename, then the three switches, in descriptor order.
     */
    public static final class Mapper implements ResponseFieldMapper<UserSchoolInfo> {
      @Override
      public UserSchoolInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean feedbackEnabled = reader.readBoolean($responseFields[1]);
        final boolean pushEnabled = reader.readBoolean($responseFields[2]);
        final boolean geofencingEnabled = reader.readBoolean($responseFields[3]);
        return new UserSchoolInfo(__typename, feedbackEnabled, pushEnabled, geofencingEnabled);
      }
    }
  }

  /**
   * Root of the response. Both top-level objects are required.
   */
  public static class Data implements Operation.Data {
    /**
     * Each root field carries an argument map that binds its schoolNumber argument to the query
     * variable of the same name, matching subscriber(schoolNumber: $schoolNumber) in the document.
     * The numbers passed to UnmodifiableMapBuilder are initial capacities for one and two entries.
     */
    static final ResponseField[] $responseFields = {
      forObject("subscriber", "subscriber", new UnmodifiableMapBuilder<String, Object>(1)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      forObject("userSchoolInfo", "userSchoolInfo", new UnmodifiableMapBuilder<String, Object>(1)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Subscriber subscriber;

    final @NotNull UserSchoolInfo userSchoolInfo;

    /**
     * Both checks run before any field is set, so a Data without either root object is never
     * built.
     */
    public Data(@NotNull Subscriber subscriber, @NotNull UserSchoolInfo userSchoolInfo) {
      this.subscriber = checkNotNull(subscriber, "subscriber == null");
      this.userSchoolInfo = checkNotNull(userSchoolInfo, "userSchoolInfo == null");
    }

    public @NotNull Subscriber subscriber() {
      return this.subscriber;
    }

    public @NotNull UserSchoolInfo userSchoolInfo() {
      return this.userSchoolInfo;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      // Thrown on every call, so nothing in this class can write Data back into response fields.
      throw new UnsupportedOperationException("SubscriberQuery.Data is read-only");
    }

    /**
     * Used by responseFieldMapper(). Its two child mappers are created once and reused by each map
     * call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Subscriber.Mapper subscriberFieldMapper = new Subscriber.Mapper();
      final UserSchoolInfo.Mapper userSchoolInfoFieldMapper = new UserSchoolInfo.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The subscriber root field is read first, through subscriberFieldMapper and the nested
        // mappers below it.
        final Subscriber subscriber = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Subscriber>() {
          @Override
          public Subscriber read(ResponseReader reader) {
            return subscriberFieldMapper.map(reader);
          }
        });
        // The second root field, read the same way with its own mapper.
        final UserSchoolInfo userSchoolInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserSchoolInfo>() {
          @Override
          public UserSchoolInfo read(ResponseReader reader) {
            return userSchoolInfoFieldMapper.map(reader);
          }
        });
        // Both values pass through the Data constructor's null checks.
        return new Data(subscriber, userSchoolInfo);
      }
    }
  }

  /**
   * Holds the one variable both as a field and inside valueMap. The marshaller uses the field.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String schoolNumber;

    /**
     * LinkedHashMap keeps insertion order, and transient leaves the map out of Java serialization.
     * The map is filled once in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked. SubscriberQuery's constructor rejects a null school number
     * before calling it.
     */
    Variables(@NotNull String schoolNumber) {
      this.schoolNumber = schoolNumber;
      this.valueMap.put("schoolNumber", schoolNumber);
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    /**
     * Returns a read-only view over the one-entry map, not a copy.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Returns a new marshaller on every call. It writes under the key "schoolNumber", the same key
     * used in valueMap and the name of $schoolNumber in the document.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the field value, which was set once in the constructor.
          writer.writeString("schoolNumber", schoolNumber);
        }
      };
    }
  }

  /**
   * Mutable helper: the school number may be set any number of times before build(), and the last
   * value wins.
   */
  public static final class Builder {
    /**
     * Starts as null, so build() without a schoolNumber(...) call fails its check.
     */
    private @Nullable String schoolNumber;

    Builder() {
    }

    /**
     * Does not check for null. A null value is rejected only when build() runs.
     */
    public Builder schoolNumber(@NotNull String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    /**
     * Checks here, and the SubscriberQuery constructor checks the same value again.
     */
    public SubscriberQuery build() {
      checkNotNull(schoolNumber, "schoolNumber == null");
      return new SubscriberQuery(schoolNumber);
    }
  }
}
